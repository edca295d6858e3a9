/*
 * Holds typed references to the views of the activity_qr_code_scan layout and attaches one click
 * listener to tvLightOn. One of the inflate or bind factories builds it. The constructor maps the
 * view tree into an indexed array, keeps five views in final fields and marks the binding dirty.
 * setClick stores the listener, sets a dirty bit and requests a rebind. executeBindings then reads
 * and clears the dirty bits under the object lock and installs or removes the listener. The dirty
 * bits are the only state shared between the setter and the rebind pass.
 */
package com.cyritia.yunqi_t.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityQrCodeScanBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2, 3 and 4 of the bindings array. Slots 0 and 1 are not listed here,
     * so mapBindings finds those views by tag instead of by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout activitySecond;
    @Nullable
    private View.OnClickListener mClick;
    @NonNull
    public final FrameLayout flMyContainer;
    private OnClickListenerImpl mClickListener;
    /**
     * Starts at -1 with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 2. Bit 1 means the click listener changed and bit 2 means a full
     * refresh; executeBindings tests both with mask 3.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RelativeLayout rlInput;
    @NonNull
    public final LinearLayout secondButton1;
    @NonNull
    public final TextView tvLightOn;

    /**
     * Forwards clicks to a target that can be swapped, so one instance is reused across rebinds
     * instead of a new wrapper being allocated each time.
     */
    public static class OnClickListenerImpl implements OnClickListener {
        private OnClickListener value;

        /**
         * Returning null for a null target lets the caller pass the result straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(OnClickListener value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_my_container, 2);
        sViewsWithIds.put(R.id.second_button1, 3);
        sViewsWithIds.put(R.id.rl_input, 4);
    }

    public ActivityQrCodeScanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers slots 0 through 4, and the fields below read the views back by those slot
        // numbers.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activitySecond = (FrameLayout) bindings[0];
        // Only the root and tvLightOn, the views found by tag, have their tags cleared; the
        // id-mapped views keep theirs.
        this.activitySecond.setTag(null);
        this.flMyContainer = (FrameLayout) bindings[2];
        this.rlInput = (RelativeLayout) bindings[4];
        this.secondButton1 = (LinearLayout) bindings[3];
        this.tvLightOn = (TextView) bindings[1];
        this.tvLightOn.setTag(null);
        setRootTag(root);
        // Ensures the first rebind installs the current listener on tvLightOn, or null if none has
        // been set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 15 is the only variable id accepted here; any other id returns false, telling the caller
        // the variable does not belong to this layout.
        if (15 == variableId) {
            setClick((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // Written under the lock because executeBindings reads and resets the flags under the
            // same lock; mClick itself is assigned outside it.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getClick() {
        return this.mClick;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the snapshot and resetting in one locked step means a setClick arriving
            // mid-pass sets bit 1 again and requests another rebind, so the change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener ClickJavaLangObjectNullClick = this.mClick;
        OnClickListenerImpl clickAndroidViewViewOnClickListener = null;
        // A wrapper is only prepared when a flag is set and a listener exists. Example: after
        // setClick(null), dirtyFlags is 1, the null check fails and the local stays null, so the
        // next block clears tvLightOn's listener.
        if (!((dirtyFlags & 3) == 0 || ClickJavaLangObjectNullClick == null)) {
            if (this.mClickListener == null) {
                clickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mClickListener = clickAndroidViewViewOnClickListener;
            } else {
                clickAndroidViewViewOnClickListener = this.mClickListener;
            }
            clickAndroidViewViewOnClickListener = clickAndroidViewViewOnClickListener.setValue(ClickJavaLangObjectNullClick);
        }
        if ((dirtyFlags & 3) != 0) {
            this.tvLightOn.setOnClickListener(clickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityQrCodeScanBinding) DataBindingUtil.inflate(inflater, R.layout.activity_qr_code_scan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
        // These overloads do not use DataBindingUtil.inflate; they go through bind, which throws
        // if the inflated root lacks the expected layout tag.
        return bind(inflater.inflate(R.layout.activity_qr_code_scan, null, false));
    }

    @NonNull
    public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_qr_code_scan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityQrCodeScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQrCodeScanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal side is null-safe, so an untagged view simply falls through
        // to the exception.
        if ("layout/activity_qr_code_scan_0".equals(view.getTag())) {
            return new ActivityQrCodeScanBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The constructor passed 0 as the observed field count, so no field changes are tracked and
     * this always reports false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
