/*
 * Wraps one inflated bike-shop list row, exposing nine child views (an image, a linear layout,
 * four relative layouts and three text views) and holding one BikeShop value. Rows are created
 * through the static inflate or bind methods, which end in the constructor. The constructor pulls
 * each child out of the mapBindings array by the index in the static id table and then flags the
 * binding for a rebind. The BikeShop value is only stored; executeBindings just clears the dirty
 * flags, so no field of the shop reaches the views here.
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
import com.cyritia.yunqi_t.entity.BikeShop;

public class RecyclerviewItemBikeShopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to array slot, with slot 0 reserved for the root; nine entries occupy slots 1 to
     * 9, which is why the constructor passes 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds
    ;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_shop_info, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.rl_info, 3);
        sViewsWithIds.put(R.id.ll_name, 4);
        sViewsWithIds.put(R.id.tv_shop_name, 5);
        sViewsWithIds.put(R.id.tv_address, 6);
        sViewsWithIds.put(R.id.tv_distance, 7);
        sViewsWithIds.put(R.id.rl_edit, 8);
        sViewsWithIds.put(R.id.rl_telephone, 9);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivHead;
    @NonNull
    public final android.widget.LinearLayout llName;
    @NonNull
    public final android.widget.RelativeLayout rlEdit;
    @NonNull
    public final android.widget.RelativeLayout rlInfo;
    @NonNull
    public final android.widget.RelativeLayout rlShopInfo;
    @NonNull
    public final android.widget.RelativeLayout rlTelephone;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final android.widget.TextView tvDistance;
    @NonNull
    public final android.widget.TextView tvShopName;
    // variables
    @Nullable
    private BikeShop mBikeShop;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set at construction, so hasPendingBindings is true from the first moment.
     */
    private long mDirtyFlags = -1L;

    public RecyclerviewItemBikeShopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Casts follow the table, e.g. R.id.rl_telephone was put at 9, so bindings[9] becomes
        // rlTelephone; a widget of another type at that id throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivHead = (android.widget.ImageView) bindings[2];
        this.llName = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root; once its string tag is cleared, calling bind() again on this view
        // throws because the tag no longer matches.
        this.mboundView0.setTag(null);
        this.rlEdit = (android.widget.RelativeLayout) bindings[8];
        this.rlInfo = (android.widget.RelativeLayout) bindings[3];
        this.rlShopInfo = (android.widget.RelativeLayout) bindings[1];
        this.rlTelephone = (android.widget.RelativeLayout) bindings[9];
        this.tvAddress = (android.widget.TextView) bindings[6];
        this.tvDistance = (android.widget.TextView) bindings[7];
        this.tvShopName = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever flags were set with bit 0x2 alone, then has the base class
                // schedule executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has zeroed the flags, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts variable id 2 only; other ids return false without touching mBikeShop. The cast
        // lets null through but throws ClassCastException for a non-null object that is not a
        // BikeShop.
        if (2 == variableId) {
            setBikeShop((BikeShop) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBikeShop(@Nullable BikeShop BikeShop) {
        // Stores the reference without marking anything dirty, so it schedules no rebind.
        this.mBikeShop = BikeShop;
    }
    @Nullable
    public BikeShop getBikeShop() {
        return mBikeShop;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and reset share invalidateAll's lock, so an invalidate arriving mid-way is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static RecyclerviewItemBikeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBikeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which can attach the row to root when attachToRoot is
        // true.
        return (RecyclerviewItemBikeShopBinding)DataBindingUtil.<RecyclerviewItemBikeShopBinding>inflate(inflater, com.cyritia.yunqi_t.R.layout.recyclerview_item_bike_shop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemBikeShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBikeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes no parent while inflating, so the root's layout_ attributes are not applied; the
        // ViewGroup overloads supply a parent.
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.recyclerview_item_bike_shop, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemBikeShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBikeShopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted; an untagged view fails and the
        // exception text shows "null".
        if (!"layout/recyclerview_item_bike_shop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemBikeShopBinding(bindingComponent, view);
    }
}
