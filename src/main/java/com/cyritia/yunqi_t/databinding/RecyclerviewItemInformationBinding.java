/*
 * Gives typed access to the image, layouts and text views of an information row and holds an
 * Information variable. Every inflate and bind path ends in the constructor, which maps nine views
 * plus the root into slots and then calls invalidateAll. mDirtyFlags, guarded by the object's
 * lock, records whether a rebind is due; the stored variable is not written to any view here.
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
import com.cyritia.yunqi_t.entity.Information;

public class RecyclerviewItemInformationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot in the array from mapBindings, and the constructor reads the
        // same numbers. For example, iv_head at slot 2 becomes ivHead, so changing a number on one
        // side alone casts the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_shop_info, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.rl_info, 3);
        sViewsWithIds.put(R.id.ll_name, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_distance, 7);
        sViewsWithIds.put(R.id.rl_edit, 8);
        sViewsWithIds.put(R.id.rl_telephone, 9);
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
    public final TextView tvContent;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvTime;
    // variables
    @Nullable
    private Information mInformation;

    @NonNull
    private final LinearLayout mboundView0;
    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields passed to super, this never sees a change.
        return false;
    }
    // getters
    @Nullable
    public Information getInformation() {
        return mInformation;
    }
    // setters
    public void setInformation(@Nullable Information Information) {
        // Stores the reference only, without setting a dirty flag or requesting a rebind.
        this.mInformation = Information;
    }

    @Override
    public void invalidateAll() {
        // Sets flag 0x2 under the same lock used by hasPendingBindings and executeBindings, then
        // asks the base class to schedule executeBindings.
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
        // Accepts only variable id 6. Any other id returns false, and a non-null value of another
        // type for id 6 throws ClassCastException.
        if (6 == variableId) {
            setInformation((Information) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so hasPendingBindings turns false as
        // soon as this runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll lowers the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public static RecyclerviewItemInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding; with attachToRoot true the
        // row is also added to root.
        return ( RecyclerviewItemInformationBinding ) android.databinding.DataBindingUtil.<RecyclerviewItemInformationBinding>inflate(inflater, R.layout.recyclerview_item_information, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.recyclerview_item_information, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemInformationBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInformationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this string throws. A root already bound here fails
        // too, since the constructor nulls that tag.
        if (!"layout/recyclerview_item_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemInformationBinding(bindingComponent, view);
    }
    public RecyclerviewItemInformationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 10 slots: the root in slot 0 plus the nine ids listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivHead = (ImageView) bindings[2];
        this.llName = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlEdit = (RelativeLayout) bindings[8];
        this.rlInfo = (RelativeLayout) bindings[3];
        this.rlShopInfo = (RelativeLayout) bindings[1];
        this.rlTelephone = (RelativeLayout) bindings[9];
        this.tvContent = (TextView) bindings[5];
        this.tvDistance = (TextView) bindings[7];
        this.tvTime = (TextView) bindings[6];
        // Links this binding to the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }
}
