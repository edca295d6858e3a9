/*
 * Holds typed references to the views of the ft_shop_map layout, an AMap MapView among them, and
 * attaches one shared click listener to the two tagged RelativeLayouts. The constructor resolves
 * the views, marks all state dirty and requests a rebind. setClick sets a dirty bit and requests
 * another rebind, and executeBindings clears the bits under the lock and, when either low bit was
 * set, pushes the wrapped listener, or null, onto both layouts.
 */
package com.cyritia.yunqi_t.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritia.yunqi_t.R;

public class FtShopMapBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views fill slots 3 to 10. For example, R.id.mapView goes to slot 3, which the
        // constructor casts to the MapView field. Slots 1 and 2 are the tagged rlShopInfo and
        // rlTelephone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 3);
        sViewsWithIds.put(R.id.iv_head, 4);
        sViewsWithIds.put(R.id.rl_info, 5);
        sViewsWithIds.put(R.id.ll_name, 6);
        sViewsWithIds.put(R.id.tv_shop_name, 7);
        sViewsWithIds.put(R.id.tv_address, 8);
        sViewsWithIds.put(R.id.tv_distance, 9);
        sViewsWithIds.put(R.id.rl_edit, 10);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivHead;
    @NonNull
    public final android.widget.LinearLayout llName;
    @NonNull
    public final com.amap.api.maps.MapView mapView;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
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
    private android.view.View.OnClickListener mClick;
    // listeners
    private FtShopMapBinding.OnClickListenerImpl mClickListener;

    public FtShopMapBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root, two tagged layouts and eight id-only views. Each index below must be
        // under 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivHead = (android.widget.ImageView) bindings[4];
        this.llName = (android.widget.LinearLayout) bindings[6];
        this.mapView = (com.amap.api.maps.MapView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only slots 0 to 2 have their tag cleared.
        this.mboundView0.setTag(null);
        this.rlEdit = (android.widget.RelativeLayout) bindings[10];
        this.rlInfo = (android.widget.RelativeLayout) bindings[5];
        this.rlShopInfo = (android.widget.RelativeLayout) bindings[1];
        this.rlShopInfo.setTag(null);
        this.rlTelephone = (android.widget.RelativeLayout) bindings[2];
        this.rlTelephone.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[8];
        this.tvDistance = (android.widget.TextView) bindings[9];
        this.tvShopName = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Queues the first bind, which sets null listeners on both layouts if setClick has not
        // been called yet.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0x2, which is inside the 0x3 mask that
                // executeBindings tests.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted, by passing it to setClick. Other ids return false and change
        // nothing.
        if (15 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        // Sets bit 0x1 under the lock that executeBindings uses, so a concurrent bind cannot lose
        // the change.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing inside one lock means any later change sets a new bit and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FtShopMapBinding.OnClickListenerImpl clickListener = null;
        android.view.View.OnClickListener click = mClick;

        // Example: flags 0x1 after setClick gives 0x1 & 0x3, which is nonzero, so the listener is
        // rebound. If click is null, clickListener stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (click != null) {
                    // the wrapper is created once and reused for later listeners
                    if(mClickListener == null) {
                        mClickListener = new FtShopMapBinding.OnClickListenerImpl();
                    }
                    clickListener = mClickListener.setValue(click);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both layouts share one object, so the outer listener tells them apart by the View it
            // receives.
            this.rlShopInfo.setOnClickListener(clickListener);
            this.rlTelephone.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static FtShopMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtShopMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FtShopMapBinding) DataBindingUtil.inflate(inflater, R.layout.ft_shop_map, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FtShopMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtShopMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the root tag is checked.
        return bind(inflater.inflate(R.layout.ft_shop_map, null, false), bindingComponent);
    }

    @NonNull
    public static FtShopMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtShopMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than layout/ft_shop_map_0, null included, throws a RuntimeException
        // that names the tag found.
        if (!"layout/ft_shop_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FtShopMapBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        @Override
        public void onClick(android.view.View view) {
            // value is non-null here, because the wrapper is attached only after setValue returned
            // it for a non-null listener.
            value.onClick(view);
        }
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null value yields null, which clears the views' listener when passed to
            // setOnClickListener.
            if (value == null) {
                return null;
            }
            return this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
