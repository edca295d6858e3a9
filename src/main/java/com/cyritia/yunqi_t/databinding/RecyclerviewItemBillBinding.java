/*
 * Wraps one inflated bill list row, exposing its five text views and holding one Bill value. A row
 * is built through inflate or bind. The constructor takes each text view from the mapBindings
 * array at the slot given by the static id table, tags the root and marks the binding dirty.
 * Setting the Bill only stores it. executeBindings, called later by the base class, clears the
 * dirty flags and puts nothing into the views.
 */
package com.cyritia.yunqi_t.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.Bill;

public class RecyclerviewItemBillBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 hold the child views and slot 0 the root, so the constructor asks mapBindings
     * for 6 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds
    ;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_hint, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_plus, 4);
        sViewsWithIds.put(R.id.tv_reduction, 5);
    }
    // views
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvPlus;
    @NonNull
    public final android.widget.TextView tvReduction;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvType;
    // variables
    @Nullable
    private Bill mBill;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set, so the binding counts as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public RecyclerviewItemBillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Casts use the table's slots, e.g. R.id.tv_reduction went to 5, so bindings[5] becomes
        // tvReduction; a non-TextView at that id throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's string tag makes a repeat bind() on this view fail the tag check.
        this.mboundView0.setTag(null);
        this.tvHint = (android.widget.TextView) bindings[1];
        this.tvPlus = (android.widget.TextView) bindings[4];
        this.tvReduction = (android.widget.TextView) bindings[5];
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvType = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x2 set, then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending; only executeBindings sets the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled; any other id returns false and leaves mBill as it was.
        // Null is stored, and a non-null object of another class throws on the cast.
        if (3 == variableId) {
            setBill((Bill) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBill(@Nullable Bill Bill) {
        // Only stores the reference; no rebind follows.
        this.mBill = Bill;
    }
    @Nullable
    public Bill getBill() {
        return mBill;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapped to 0 under the lock that invalidateAll also holds, so no flag write slips in
            // between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static RecyclerviewItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RecyclerviewItemBillBinding)DataBindingUtil.<RecyclerviewItemBillBinding>inflate(inflater, com.cyritia.yunqi_t.R.layout.recyclerview_item_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes go unused; the ViewGroup
        // overloads pass one.
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.recyclerview_item_bill, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemBillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag of this layout's root passes; an untagged view fails with "null" in the
        // message.
        if (!"layout/recyclerview_item_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemBillBinding(bindingComponent, view);
    }
}
