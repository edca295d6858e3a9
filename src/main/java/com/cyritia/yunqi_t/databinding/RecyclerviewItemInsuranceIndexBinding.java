/*
 * Gives typed access to the image, layouts and text views of an insurance index row and holds an
 * InsuranceIndex variable. Static inflate and bind methods converge on the constructor, which maps
 * nine views and the root into slots, clears the root's layout tag and calls invalidateAll. After
 * construction, the rebind state in mDirtyFlags is read and changed only under the object's lock.
 */
package com.cyritia.yunqi_t.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.InsuranceIndex;

public class RecyclerviewItemInsuranceIndexBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the casts in the constructor. For example, rl_telephone
        // takes slot 8 and rl_edit slot 9, and the constructor casts those same slots to
        // rlTelephone and rlEdit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_shop_info, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.rl_info, 3);
        sViewsWithIds.put(R.id.ll_name, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_desc, 6);
        sViewsWithIds.put(R.id.tv_distance, 7);
        sViewsWithIds.put(R.id.rl_telephone, 8);
        sViewsWithIds.put(R.id.rl_edit, 9);
    }
    // views
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final LinearLayout llName;
    @NonNull
    public final RelativeLayout rlEdit;
    @NonNull
    public final RelativeLayout rlInfo;
    @NonNull
    public final RelativeLayout rlShopInfo;
    @NonNull
    public final RelativeLayout rlTelephone;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    private InsuranceIndex mInsuranceIndex;

    @NonNull
    private final LinearLayout mboundView0;
    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }
    // getters
    @Nullable
    public InsuranceIndex getInsuranceIndex() {
        return mInsuranceIndex;
    }
    // setters
    public void setInsuranceIndex(@Nullable InsuranceIndex InsuranceIndex) {
        // Keeps the reference only; no flag changes and no rebind is requested.
        this.mInsuranceIndex = InsuranceIndex;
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
            // Any nonzero flag means a rebind is still due. Right after construction the flags
            // hold 0x2, so this returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the only one taken. Other ids return false, and a value of another type
        // for id 7 throws ClassCastException.
        if (7 == variableId) {
            setInsuranceIndex((InsuranceIndex) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Locking around the read and the reset keeps a flag set concurrently from being lost;
        // nothing here writes to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The initial -1 is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public static RecyclerviewItemInsuranceIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInsuranceIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ( RecyclerviewItemInsuranceIndexBinding ) android.databinding.DataBindingUtil.<RecyclerviewItemInsuranceIndexBinding>inflate(inflater, R.layout.recyclerview_item_insurance_index, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemInsuranceIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInsuranceIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then is checked by bind like any other view.
        return bind(inflater.inflate(R.layout.recyclerview_item_insurance_index, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemInsuranceIndexBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInsuranceIndexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this string throws. So does a second bind on the same
        // root, because the constructor clears that tag through mboundView0.setTag(null).
        if (!"layout/recyclerview_item_insurance_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemInsuranceIndexBinding(bindingComponent, view);
    }
    public RecyclerviewItemInsuranceIndexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 10 slots: slot 0 for the root and 1 to 9 for the listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivHead = (ImageView) bindings[2];
        this.llName = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlEdit = (RelativeLayout) bindings[9];
        this.rlInfo = (RelativeLayout) bindings[3];
        this.rlShopInfo = (RelativeLayout) bindings[1];
        this.rlTelephone = (RelativeLayout) bindings[8];
        this.tvDesc = (TextView) bindings[6];
        this.tvDistance = (TextView) bindings[7];
        this.tvName = (TextView) bindings[5];
        // Ties this binding to the root view for later lookup.
        setRootTag(root);
        // Sets flag 0x2 and requests a rebind, leaving hasPendingBindings true until
        // executeBindings runs.
        invalidateAll();
    }
}
