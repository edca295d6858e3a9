/*
 * Holds typed references to the views of the activity_compensate layout. Every bind() and
 * inflate() path ends in the constructor, which maps the view tree into a seven-slot array and
 * fills each field from its slot. The click listener given to setClick or setVariable is only
 * stored for getClick. executeBindings applies it to no view; it just clears the pending dirty
 * bits, which are guarded by the instance lock.
 */
package com.cyritia.yunqi_t.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityCompensateBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_insurance_check_status_content, 1);
        sViewsWithIds.put(R.id.iv_insurance_check_status, 2);
        sViewsWithIds.put(R.id.tv_insurance_check_desc, 3);
        sViewsWithIds.put(R.id.custom_step_view, 4);
        sViewsWithIds.put(R.id.tv_devide, 5);
        sViewsWithIds.put(R.id.rl_main_fragment, 6);
    }
    // views
    @NonNull
    public final com.cyritia.yunqi_t.widget.CustomStepView customStepView;
    @NonNull
    public final ImageView ivInsuranceCheckStatus;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlInsuranceCheckStatusContent;
    @NonNull
    public final RelativeLayout rlMainFragment;
    @NonNull
    public final TextView tvDevide;
    @NonNull
    public final TextView tvInsuranceCheckDesc;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2, so a new
     * binding reports pending work until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCompensateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven is the array length, covering indices 0 to 6 read below; a smaller count would
        // make those reads throw ArrayIndexOutOfBoundsException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.customStepView = (com.cyritia.yunqi_t.widget.CustomStepView) bindings[4];
        this.ivInsuranceCheckStatus = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlInsuranceCheckStatusContent = (RelativeLayout) bindings[1];
        this.rlMainFragment = (RelativeLayout) bindings[6];
        this.tvDevide = (TextView) bindings[5];
        this.tvInsuranceCheckDesc = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR, so a full invalidation replaces any
                // partial bits with the single full-rebind bit 0x2.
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
        // 15 is the only id this binding accepts, routed to setClick. Any other id changes nothing
        // and returns false. A non-listener object passed with id 15 fails the cast with
        // ClassCastException.
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // Only stores the value: no dirty bit is set and no rebind is requested, since no view
        // here takes the listener.
        this.mClick = Click;
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step keeps a concurrent setter's bit for the
        // next pass. Here nothing follows the reset, so the visible effect is that
        // hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCompensateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompensateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_compensate, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCompensateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompensateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCompensateBinding>inflate(inflater, R.layout.activity_compensate, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCompensateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompensateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails this equals check, so only the root of
        // activity_compensate becomes a binding.
        if (!"layout/activity_compensate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompensateBinding(bindingComponent, view);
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
