/*
 * Holds typed views of the activity_complaint_add layout and routes one click listener to its two
 * tappable text views. setClick stores the listener, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings then reads and clears the bits under the instance lock. If bit 0x1 or the
 * full-rebind bit 0x2 was set, it installs one shared OnClickListenerImpl on tvTypeChose and
 * tvCommit.
 */
package com.cyritia.yunqi_t.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityComplaintAddBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only views reached by id are listed. Slot 0 (the root), slot 1 (tvTypeChose) and slot 2
        // (tvCommit) are found through their layout tags, which the constructor clears after
        // mapping.
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.tv_hint1, 4);
        sViewsWithIds.put(R.id.et_content, 5);
    }
    // views
    @NonNull
    public final EditText etContent;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvTypeChose;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;
    /**
     * -1 sets every bit, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityComplaintAddBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root, the two clickable text views and the three views listed by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCommit = (TextView) bindings[2];
        this.tvCommit.setTag(null);
        this.tvHint = (TextView) bindings[3];
        this.tvHint1 = (TextView) bindings[4];
        this.tvTypeChose = (TextView) bindings[1];
        this.tvTypeChose.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Uses the same lock that executeBindings uses to read and clear the flags, so a
            // listener set during a pass still leaves its bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's property observers that id 15 changed; requestRebind then
        // schedules the pass that applies the new listener.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickAndroidViewViewOnClickListener = mClick;
        OnClickListenerImpl clickAndroidViewViewOnClickListenerImpl = null;

        // Example: after construction the flags are 0x2, and setClick(l) makes them 0x3. Since 0x3
        // & 0x3 is nonzero, l is wrapped. With setClick(null) instead, wrapping is skipped and
        // both views receive a null listener.
        if ((dirtyFlags & 0x3L) != 0) {
                if (clickAndroidViewViewOnClickListener != null) {
                    // is not null
                    if (mClickOnClickAndroidViewViewOnClickListener == null) {
                        mClickOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // One wrapper instance is kept across passes; each pass only swaps the
                    // listener it forwards to.
                    clickAndroidViewViewOnClickListenerImpl = mClickOnClickAndroidViewViewOnClickListener.setValue(clickAndroidViewViewOnClickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvCommit.setOnClickListener(clickAndroidViewViewOnClickListenerImpl);
            this.tvTypeChose.setOnClickListener(clickAndroidViewViewOnClickListenerImpl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener each click is forwarded to, replaced whenever a pass sees a non-null click
         * variable.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null listener hands the views null rather than a wrapper with
            // nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }

    @NonNull
    public static ActivityComplaintAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityComplaintAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_complaint_add, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityComplaintAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityComplaintAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityComplaintAddBinding>inflate(inflater, R.layout.activity_complaint_add, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityComplaintAddBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityComplaintAddBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only the root view of activity_complaint_add; a missing or different tag throws,
        // and the message shows the tag that was found.
        if (!"layout/activity_complaint_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityComplaintAddBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
