/*
 * Binds the buy-insurance layout: it exposes the step bar and the container of the step fragment,
 * both found by id. It keeps a click variable that setClick and setVariable store and that marks
 * dirty bit 1 and requests a rebind, yet executeBindings binds nothing and only clears the flags.
 * No view changes when the listener is set or cleared, and getClick hands back whatever was
 * stored.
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
import android.widget.RelativeLayout;

import com.cyritia.yunqi_t.widget.CustomStepView;

import com.cyritia.yunqi_t.R;

/**
 * Binds the buy-insurance layout: the step bar and the container of the step fragment. The
 * click variable is stored, but no view receives it.
 */
public class ActivityBuyInsuranceBinding extends ViewDataBinding {
    /**
     * No included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Both views are found by id: the step bar in slot 1 and the fragment container in slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Stored and returned by getClick; no view reads it.
     */
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Bit 1 marks a changed click variable, bit 2 a full rebind; executeBindings simply zeroes
     * both.
     */
    private long mDirtyFlags;
    @NonNull
    public final CustomStepView customStepView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlMainFragment;

    static {
        sViewsWithIds.put(R.id.custom_step_view, 1);
        sViewsWithIds.put(R.id.rl_main_fragment, 2);
    }

    public ActivityBuyInsuranceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit set while mapping; invalidateAll leaves 2.
        this.mDirtyFlags = -1;
        // 3 is the highest slot (2) plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.customStepView = (CustomStepView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root is the one view whose binding tag is cleared.
        this.mboundView0.setTag(null);
        // Only exposed; this binding puts nothing in it.
        this.rlMainFragment = (RelativeLayout) bindings[2];
        setRootTag(root);
        // Still requests a first pass, which only clears the flags.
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
            // True from construction until the first pass and after each setClick until the next,
            // though a pass changes no view.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is watched, so this always returns false.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 15 is stored through setClick; other ids return false.
        if (15 != variableId) {
            return false;
        }
        setClick((View.OnClickListener) variable);
        return true;
    }

    /**
     * Only stored: no view of this layout takes the listener.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // OR keeps a pending bit 2 alongside bit 1.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        // Triggers a pass that only clears the flags.
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return this.mClick;
    }

    protected void executeBindings() {
        synchronized (this) {
            // No view takes the click variable, so clearing the flags is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBuyInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id, hence the cast.
        return (ActivityBuyInsuranceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_buy_insurance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBuyInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds after the tag check.
        return bind(inflater.inflate(R.layout.activity_buy_insurance, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBuyInsuranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyInsuranceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none, throws a
        // RuntimeException.
        if ("layout/activity_buy_insurance_0".equals(view.getTag())) {
            return new ActivityBuyInsuranceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
