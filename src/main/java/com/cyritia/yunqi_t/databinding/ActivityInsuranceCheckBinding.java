/*
 * Binds the insurance-check layout to typed fields for its status container, status image,
 * description text, step view, divider and main container. The constructor collects the views once
 * through mapBindings and marks the binding dirty. Unlike the other two bindings, it holds a click
 * listener that no view reads: setClick only stores it, and executeBindings only clears the dirty
 * flags.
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
import android.view.ViewGroup;

import com.cyritia.yunqi_t.R;

public class ActivityInsuranceCheckBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // All six child views are found by id in slots 1 to 6, with the root in slot 0, so
        // mapBindings is called with a count of 7. No child carries a binding tag.
        VIEWS_WITH_IDS.put(R.id.rl_insurance_check_status_content, 1);
        VIEWS_WITH_IDS.put(R.id.iv_insurance_check_status, 2);
        VIEWS_WITH_IDS.put(R.id.tv_insurance_check_desc, 3);
        VIEWS_WITH_IDS.put(R.id.custom_step_view, 4);
        VIEWS_WITH_IDS.put(R.id.tv_devide, 5);
        VIEWS_WITH_IDS.put(R.id.rl_main_fragment, 6);
    }
    // views
    @NonNull
    public final com.cyritia.yunqi_t.widget.CustomStepView customStepView;
    @NonNull
    public final android.widget.ImageView ivInsuranceCheckStatus;
    @NonNull
    private final android.widget.RelativeLayout rootView;
    @NonNull
    public final android.widget.RelativeLayout rlInsuranceCheckStatusContent;
    @NonNull
    public final android.widget.RelativeLayout rlMainFragment;
    @NonNull
    public final android.widget.TextView tvDevide;
    @NonNull
    public final android.widget.TextView tvInsuranceCheckDesc;
    // variables
    private android.view.View.OnClickListener mClick;
    // dirty bits, see flag mapping below
    private long mDirtyFlags = -1L;

    public ActivityInsuranceCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each field below is cast from the slot given to its id above. A view must keep its slot
        // and type, or the cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS);
        this.customStepView = (com.cyritia.yunqi_t.widget.CustomStepView) bindings[4];
        this.ivInsuranceCheckStatus = (android.widget.ImageView) bindings[2];
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Only the root had a binding tag to clear. Child views found by id keep theirs.
        this.rootView.setTag(null);
        this.rlInsuranceCheckStatusContent = (android.widget.RelativeLayout) bindings[1];
        this.rlMainFragment = (android.widget.RelativeLayout) bindings[6];
        this.tvDevide = (android.widget.TextView) bindings[5];
        this.tvInsuranceCheckDesc = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the 0x2 bit and schedules a pass. That pass only clears the flags, because nothing
        // is bound to a view.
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
            // Reports pending work from the constructor's invalidateAll until the first
            // executeBindings clears the flags. setClick never sets a bit, so it never makes this
            // true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the only id accepted. Any other id returns false and changes nothing.
        if (variableId == 15) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // Stores the listener without setting a dirty bit, notifying observers or scheduling a
        // rebind. getClick returns this same reference, and no view receives it.
        this.mClick = Click;
    }
    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them to 0 in one locked step. No view is updated from them
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityInsuranceCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInsuranceCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInsuranceCheckBinding)DataBindingUtil.inflate(inflater, com.cyritia.yunqi_t.R.layout.activity_insurance_check, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInsuranceCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInsuranceCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind for the tag
        // check.
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.activity_insurance_check, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInsuranceCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInsuranceCheckBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, or none, throws before
        // the constructor casts the views.
        if (!"layout/activity_insurance_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInsuranceCheckBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): null
    flag mapping end*/
}
