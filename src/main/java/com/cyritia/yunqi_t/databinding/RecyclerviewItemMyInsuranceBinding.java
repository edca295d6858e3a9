/*
 * Binds the insurance list row layout, whose root is a LinearLayout, to nine typed view fields
 * plus a private root field. The static id table fixes which slot of the mapBindings array each
 * view lands in. The constructor reads those slots, clears the root's marker tag and schedules a
 * first rebind. A MyInsurance variable can be stored and read back, but executeBindings writes
 * nothing to the views, so the image and texts are set by the code holding this binding. All
 * dirty-flag access goes through this object's monitor.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.MyInsurance;

public class RecyclerviewItemMyInsuranceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is reserved for the root, so the nine ids take slots 1 to 9 and mapBindings is asked
     * for an array of 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_shop_info, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.rl_info, 3);
        sViewsWithIds.put(R.id.ll_name, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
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
    public final TextView tvDistance;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private MyInsurance mMyInsurance;

    /**
     * Begins with all bits set until the constructor narrows it to 0x2; zero means nothing is
     * pending.
     */
    private long mDirtyFlags = -1L;
    public RecyclerviewItemMyInsuranceBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below reads the slot chosen in the static table. For example, R.id.rl_edit was
        // put at 9, so bindings[9] becomes the RelativeLayout rlEdit. A changed table without
        // matching casts would give the wrong view or a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivHead = (ImageView) bindings[2];
        this.llName = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the marker tag so this root is not bound a second time as a fresh layout.
        this.mboundView0.setTag(null);
        this.rlEdit = (RelativeLayout) bindings[9];
        this.rlInfo = (RelativeLayout) bindings[3];
        this.rlShopInfo = (RelativeLayout) bindings[1];
        this.rlTelephone = (RelativeLayout) bindings[8];
        this.tvDistance = (TextView) bindings[7];
        this.tvName = (TextView) bindings[5];
        this.tvStatus = (TextView) bindings[6];
        setRootTag(root);
        // Flags the layout dirty and requests the initial rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with the single whole-layout bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any non-zero flag counts as pending, including the 0x2 set during construction.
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
        // Variable id 9 is the only one this layout takes. Other ids return false with no change,
        // and a wrong object type under id 9 throws at the cast.
        if (9 == variableId) {
            setMyInsurance((MyInsurance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps the reference, which may be null. No flag is set and no rebind is requested.
     */
    public void setMyInsurance(@Nullable MyInsurance MyInsurance) {
        this.mMyInsurance = MyInsurance;
    }
    @Nullable
    public MyInsurance getMyInsurance() {
        return mMyInsurance;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to 0 under the lock; the copied value is not used to update any view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every localFieldId falls to the default and reports no change.
        switch (localFieldId) {
            default :
            return false;
        }
    }



    @NonNull
    public static RecyclerviewItemMyInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMyInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding go through DataBindingUtil, which uses root and attachToRoot for
        // the inflated view.
        return (RecyclerviewItemMyInsuranceBinding)DataBindingUtil.<RecyclerviewItemMyInsuranceBinding>inflate(inflater, R.layout.recyclerview_item_my_insurance, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemMyInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMyInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, with a null parent, then checked and bound by bind.
        return bind(inflater.inflate(R.layout.recyclerview_item_my_insurance, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemMyInsuranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMyInsuranceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding a view from another layout, or one whose tag was already cleared, makes the tag
        // check fail and throws.
        if (!"layout/recyclerview_item_my_insurance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemMyInsuranceBinding(bindingComponent, view);
    }
}
