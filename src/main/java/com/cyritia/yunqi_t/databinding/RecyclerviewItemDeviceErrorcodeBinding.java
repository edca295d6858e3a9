/*
 * Gives typed access to the three text views of a device error code row and holds a
 * DeviceErrorCode variable for callers. Every inflate and bind path ends in the constructor, which
 * fills the view fields from the slots set in sViewsWithIds and then calls invalidateAll. Pending
 * work lives in mDirtyFlags, which is guarded by the object's lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.DeviceErrorCode;

public class RecyclerviewItemDeviceErrorcodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the array from mapBindings is the root, so these three ids take slots 1 to 3
        // and the constructor asks for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_error_code, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
        sViewsWithIds.put(R.id.tv_line, 3);
    }
    // views
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvErrorCode;
    @NonNull
    public final TextView tvLine;
    // variables
    @Nullable
    private DeviceErrorCode mDeviceErrorCode;

    @NonNull
    private final RelativeLayout mboundView0;
    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable fields, so no field change ever arrives here.
        return false;
    }
    // getters
    @Nullable
    public DeviceErrorCode getDeviceErrorCode() {
        return mDeviceErrorCode;
    }
    // setters
    public void setDeviceErrorCode(@Nullable DeviceErrorCode DeviceErrorCode) {
        // Only stores the reference; no flag is set and no rebind is requested.
        this.mDeviceErrorCode = DeviceErrorCode;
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Other ids return false so the caller knows the value was
        // not taken, and a value of another type for id 5 throws ClassCastException.
        if (5 == variableId) {
            setDeviceErrorCode((DeviceErrorCode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset happen under one lock, so a flag set by another thread cannot slip in
        // between and be lost; nothing here writes to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public static RecyclerviewItemDeviceErrorcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemDeviceErrorcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ( RecyclerviewItemDeviceErrorcodeBinding ) android.databinding.DataBindingUtil.<RecyclerviewItemDeviceErrorcodeBinding>inflate(inflater, R.layout.recyclerview_item_device_errorcode, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemDeviceErrorcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemDeviceErrorcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then passes through bind so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.recyclerview_item_device_errorcode, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemDeviceErrorcodeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemDeviceErrorcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this string throws. That includes a root already bound
        // here, because the constructor sets that tag to null.
        if (!"layout/recyclerview_item_device_errorcode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemDeviceErrorcodeBinding(bindingComponent, view);
    }
    public RecyclerviewItemDeviceErrorcodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesc = (TextView) bindings[2];
        this.tvErrorCode = (TextView) bindings[1];
        this.tvLine = (TextView) bindings[3];
        setRootTag(root);
        // Leaves flag 0x2 set and a rebind requested, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }
}
