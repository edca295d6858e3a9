/*
 * Wraps one inflated bike-management list row, giving typed access to its seven child views (six
 * text views and one image view) and holding one BikeManagement value. The static inflate and bind
 * methods build the object. The constructor maps child views through the static id table, tags the
 * root and marks the binding dirty. setVariable or setBikeManagement only stores the row's value,
 * and executeBindings, run later by the base class, clears the dirty flags; nothing here writes
 * text or images into the views.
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
import com.cyritia.yunqi_t.entity.BikeManagement;

public class RecyclerviewItemBikeManagementBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view's resource id to its slot in the array returned by mapBindings. Slot 0
     * belongs to the root, so the seven ids fill slots 1 to 7 and the constructor asks for an
     * array of 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds
    ;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_device_name, 1);
        sViewsWithIds.put(R.id.tv_edit_name, 2);
        sViewsWithIds.put(R.id.tv_bike_model, 3);
        sViewsWithIds.put(R.id.tv_bike_id, 4);
        sViewsWithIds.put(R.id.tv_zx_model, 5);
        sViewsWithIds.put(R.id.tv_zx_id, 6);
        sViewsWithIds.put(R.id.tv_unbind, 7);
    }
    // views
    @NonNull
    public final android.widget.TextView tvBikeId;
    @NonNull
    public final android.widget.TextView tvBikeModel;
    @NonNull
    public final android.widget.TextView tvDeviceName;
    @NonNull
    public final android.widget.ImageView tvEditName;
    @NonNull
    public final android.widget.TextView tvUnbind;
    @NonNull
    public final android.widget.TextView tvZxId;
    @NonNull
    public final android.widget.TextView tvZxModel;
    // variables
    @Nullable
    private BikeManagement mBikeManagement;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding already reports pending work before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public RecyclerviewItemBikeManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below takes the slot index recorded in sViewsWithIds; for example
        // R.id.tv_bike_id was put at 4, so bindings[4] becomes tvBikeId. If the layout holds a
        // different widget type at that id, the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root view; clearing its string tag means a later bind() on this same view
        // fails the tag check and throws.
        this.mboundView0.setTag(null);
        this.tvBikeId = (android.widget.TextView) bindings[4];
        this.tvBikeModel = (android.widget.TextView) bindings[3];
        this.tvDeviceName = (android.widget.TextView) bindings[1];
        this.tvEditName = (android.widget.ImageView) bindings[2];
        this.tvUnbind = (android.widget.TextView) bindings[7];
        this.tvZxId = (android.widget.TextView) bindings[6];
        this.tvZxModel = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2 and then asks the base class to schedule executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the starting -1; only executeBindings
            // resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and leaves the stored value
        // alone. A non-null object of another class makes the cast throw ClassCastException, while
        // null is stored as is.
        if (1 == variableId) {
            setBikeManagement((BikeManagement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBikeManagement(@Nullable BikeManagement BikeManagement) {
        // Only stores the reference; it sets no dirty flag and requests no rebind.
        this.mBikeManagement = BikeManagement;
    }
    @Nullable
    public BikeManagement getBikeManagement() {
        return mBikeManagement;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the same lock as invalidateAll, so a concurrent
            // invalidate is not lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static RecyclerviewItemBikeManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; with attachToRoot true the row is added to root
        // and the binding is still returned.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBikeManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RecyclerviewItemBikeManagementBinding)DataBindingUtil.<RecyclerviewItemBikeManagementBinding>inflate(inflater, com.cyritia.yunqi_t.R.layout.recyclerview_item_bike_management, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemBikeManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBikeManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout_ attributes get no parent to apply to;
        // the ViewGroup overloads supply one.
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.recyclerview_item_bike_management, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemBikeManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemBikeManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views inflated from any other layout; a view with no tag fails too, and the
        // message then ends in "null".
        if (!"layout/recyclerview_item_bike_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemBikeManagementBinding(bindingComponent, view);
    }
}
