/*
 * Holds typed views of the activity_fance_pay layout inside a ScrollView root and routes one click
 * listener to putinBtn. setClick keeps the listener, raises dirty bit 0x1 and schedules a rebind.
 * executeBindings reads and clears the bits under the instance lock, then gives putinBtn a reused
 * OnClickListenerImpl wrapper, or null when no listener is set. Every inflate and bind path ends
 * in the constructor, which maps the tree into a five-slot array.
 */
package com.cyritia.yunqi_t.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.widget.NoScrollGridView;
import com.cyritia.yunqi_t.widget.NoScrollListview;

public class ActivityFancePayBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Lists only the views reached by id; the root (slot 0) and putinBtn (slot 1) are located
        // through their layout tags.
        sViewsWithIds.put(R.id.putin_label, 2);
        sViewsWithIds.put(R.id.grid_view, 3);
        sViewsWithIds.put(R.id.listview, 4);
    }
    // views
    @NonNull
    public final NoScrollGridView gridView;
    @NonNull
    public final NoScrollListview listview;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final Button putinBtn;
    @NonNull
    public final TextView putinLabel;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;
    /**
     * -1 marks everything pending; the constructor's invalidateAll sets it to exactly 0x2 before
     * any pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityFancePayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, putinBtn, the label, the grid and the list, indices 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.gridView = (NoScrollGridView) bindings[3];
        this.listview = (NoScrollListview) bindings[4];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.putinBtn = (Button) bindings[1];
        // The button's mapping tag is no longer needed once it is held here, so it is cleared.
        this.putinBtn.setTag(null);
        this.putinLabel = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, collapsing any partial state into the single
                // full-rebind bit.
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
        // Only id 15 is handled; a value of another type passed with that id fails the cast.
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
            // Sets bit 0x1 under the lock executeBindings uses, so a change during a running pass
            // survives into the next one.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of id 15, then schedules the pass that hands the listener to
        // putinBtn.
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
            // Takes a snapshot and zeroes the flags in one locked step; hasPendingBindings then
            // reads false until new work arrives.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickAndroidViewViewOnClickListener = mClick;
        OnClickListenerImpl clickAndroidViewViewOnClickListenerImpl = null;

        // Example: with flags 0x3 after construction and setClick(l), the mask test passes and l
        // is wrapped. If the listener is null, the wrapper is skipped and putinBtn is given null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (clickAndroidViewViewOnClickListener != null) {
                    // is not null
                    if (mClickOnClickAndroidViewViewOnClickListener == null) {
                        // Created on the first non-null listener and then reused, with only its
                        // target replaced on later passes.
                        mClickOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    clickAndroidViewViewOnClickListenerImpl = mClickOnClickAndroidViewViewOnClickListener.setValue(clickAndroidViewViewOnClickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.putinBtn.setOnClickListener(clickAndroidViewViewOnClickListenerImpl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null target, so the button gets no wrapper that would have
            // nothing to forward.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates to the listener stored by the latest non-null pass.
            this.value.onClick(arg0);
        }
    }

    @NonNull
    public static ActivityFancePayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFancePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout_ parameters have no parent to resolve against;
        // bind then checks the root tag.
        return bind(inflater.inflate(R.layout.activity_fance_pay, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFancePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFancePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFancePayBinding>inflate(inflater, R.layout.activity_fance_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFancePayBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFancePayBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_fance_pay carries this tag; a null or different tag
        // throws with the found tag in the message.
        if (!"layout/activity_fance_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFancePayBinding(bindingComponent, view);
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
