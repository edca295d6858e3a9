/*
 * Binds the money-choice list row layout to Java fields. The static id table tells mapBindings
 * which views to collect, the constructor casts each collected slot into a typed field, and the
 * static inflate and bind methods are the only ways to create an instance. One RechargeMoney
 * variable can be stored through setVariable or its typed setter. executeBindings only takes and
 * clears the dirty flags, so the row's text views are filled by whatever code holds this binding.
 * The flags are read and written under this object's monitor.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.RechargeMoney;

public class RecyclerviewItemMoneyChoseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns. Slot 0 is
     * the root, so these ids take slots 1 to 5 and the array length passed in the constructor is
     * 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_btn, 1);
        sViewsWithIds.put(R.id.tv_timeAmount, 2);
        sViewsWithIds.put(R.id.tv_deadline, 3);
        sViewsWithIds.put(R.id.tv_rcgAmount, 4);
        sViewsWithIds.put(R.id.tv_payAmount, 5);
    }
    // views
    @NonNull
    public final LinearLayout rlBtn;
    @NonNull
    public final TextView tvDeadline;
    @NonNull
    public final TextView tvPayAmount;
    @NonNull
    public final TextView tvRcgAmount;
    @NonNull
    public final TextView tvTimeAmount;
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private RechargeMoney mRechargeMoney;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public RecyclerviewItemMoneyChoseBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot numbers must match the casts below. For example, R.id.tv_payAmount was put at
        // 5, so bindings[5] is read as the TextView tvPayAmount.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker tag from the root so the view no longer looks like an unbound
        // layout; setRootTag then stores this binding on it.
        this.mboundView0.setTag(null);
        this.rlBtn = (LinearLayout) bindings[1];
        this.tvDeadline = (TextView) bindings[3];
        this.tvPayAmount = (TextView) bindings[5];
        this.tvRcgAmount = (TextView) bindings[4];
        this.tvTimeAmount = (TextView) bindings[2];
        setRootTag(root);
        // Marks the whole row dirty and asks for the first rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Sets only bit 0x2, under the same lock that hasPendingBindings and executeBindings take.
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
        // Only variable id 13 is accepted. Any other id leaves the binding untouched and returns
        // false, so the caller learns this layout lacks that variable. A non-RechargeMoney object
        // passed with id 13 throws ClassCastException at the cast.
        if (13 == variableId) {
            setRechargeMoney((RechargeMoney) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference, null included, without touching the dirty flags or requesting a
     * rebind.
     */
    public void setRechargeMoney(@Nullable RechargeMoney RechargeMoney) {
        this.mRechargeMoney = RechargeMoney;
    }
    @Nullable
    public RechargeMoney getRechargeMoney() {
        return mRechargeMoney;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so hasPendingBindings reports false
        // afterwards. No view is written here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notice returns false and triggers
        // no rebind.
        switch (localFieldId) {
            default :
            return false;
        }
    }



    @NonNull
    public static RecyclerviewItemMoneyChoseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMoneyChoseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and creates the binding.
        return (RecyclerviewItemMoneyChoseBinding)DataBindingUtil.<RecyclerviewItemMoneyChoseBinding>inflate(inflater, R.layout.recyclerview_item_money_chose, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemMoneyChoseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMoneyChoseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout parameters are not resolved against
        // any container, then binds the result.
        return bind(inflater.inflate(R.layout.recyclerview_item_money_chose, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemMoneyChoseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMoneyChoseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. A null or different tag fails the equals
        // check and throws.
        if (!"layout/recyclerview_item_money_chose_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemMoneyChoseBinding(bindingComponent, view);
    }
}
