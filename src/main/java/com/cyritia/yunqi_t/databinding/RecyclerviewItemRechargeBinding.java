/*
 * Holds typed references to the RelativeLayout root and five TextViews of the
 * recyclerview_item_recharge layout, plus a Recharge variable. The static inflate and bind entry
 * points all lead to the constructor. The constructor uses mapBindings and the sViewsWithIds table
 * to collect the views into one array by slot, then calls invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under synchronized(this): invalidateAll
 * sets it and requests a rebind, and executeBindings takes and clears it. setRecharge and
 * getRecharge only store and return the reference.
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
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.Recharge;

public class RecyclerviewItemRechargeBinding extends ViewDataBinding {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
     * so the five ids fill slots 1 to 5 and the array size passed in is 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_recharge_no, 1);
        sViewsWithIds.put(R.id.tv_recharge_amount, 2);
        sViewsWithIds.put(R.id.tv_recharge_pay_amount, 3);
        sViewsWithIds.put(R.id.tv_recharge_pay_way, 4);
        sViewsWithIds.put(R.id.tv_recharge_pay_time, 5);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvRechargeAmount;
    @NonNull
    public final TextView tvRechargeNo;
    @NonNull
    public final TextView tvRechargePayAmount;
    @NonNull
    public final TextView tvRechargePayTime;
    @NonNull
    public final TextView tvRechargePayWay;
    // variables
    @Nullable
    private Recharge mRecharge;

    public RecyclerviewItemRechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable local fields; with none registered, onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0);
        // Finds the views under root by id and puts each in the slot sViewsWithIds gives it; the
        // casts below assume the layout has these view types at these ids, otherwise they throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checks, so passing this same root to bind again fails
        // its tag test and throws.
        this.mboundView0.setTag(null);
        this.tvRechargeAmount = (TextView) bindings[2];
        this.tvRechargeNo = (TextView) bindings[1];
        this.tvRechargePayAmount = (TextView) bindings[3];
        this.tvRechargePayTime = (TextView) bindings[5];
        this.tvRechargePayWay = (TextView) bindings[4];
        // Records this binding on root so it can be looked up from the view later.
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones before this body runs;
        // invalidateAll replaces that with 0x2 and schedules a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released; the base class then schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Example: setVariable(12, r) stores r and returns true, while setVariable(7, r) changes
        // nothing and returns false; null is accepted and clears the stored Recharge, and an
        // object of another type makes the cast throw ClassCastException.
        boolean variableSet = true;
        // 12 is the generated binding id of the "recharge" variable
        if (12 == variableId) {
            setRecharge((Recharge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind, so no view is
     * touched here.
     */
    public void setRecharge(@Nullable Recharge Recharge) {
        this.mRecharge = Recharge;
    }

    @Nullable
    public Recharge getRecharge() {
        return mRecharge;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step keeps an invalidateAll that lands in between from
        // being lost; the copied value is not used to write any view.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static RecyclerviewItemRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding built for it; root may be
        // null, and with attachToRoot false it only supplies layout params.
        return (RecyclerviewItemRechargeBinding)DataBindingUtil.<RecyclerviewItemRechargeBinding>inflate(inflater, R.layout.recyclerview_item_recharge, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the result goes through bind and its tag check before the
        // binding is built.
        return bind(inflater.inflate(R.layout.recyclerview_item_recharge, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemRechargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemRechargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; a view with a null or different
        // tag ends in a RuntimeException whose message shows the tag found.
        if (!"layout/recyclerview_item_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemRechargeBinding(bindingComponent, view);
    }
}
