/*
 * Wraps one inflated complaint list row, giving typed access to its four text views and holding
 * one Complaint value. The static inflate and bind methods lead to the constructor. The
 * constructor fetches each view from the mapBindings array at the slot given by the static id
 * table, then marks the binding dirty. The Complaint is only stored; executeBindings clears the
 * pending flags without changing any view.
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
import com.cyritia.yunqi_t.entity.Complaint;

public class RecyclerviewItemComplaintBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four child ids occupy slots 1 to 4 next to the root in slot 0, giving the array size of 5
     * used below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds
    ;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.tv_watting, 2);
        sViewsWithIds.put(R.id.tv_answered, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView tvAnswered;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvWatting;
    // variables
    @Nullable
    private Complaint mComplaint;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit set at first, so the binding reports pending work before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public RecyclerviewItemComplaintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast uses the table's slot, e.g. R.id.tv_content sits at 4, so bindings[4] becomes
        // tvContent; a widget of the wrong type there throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's string tag means bind() called again on this same view throws.
        this.mboundView0.setTag(null);
        this.tvAnswered = (android.widget.TextView) bindings[3];
        this.tvContent = (android.widget.TextView) bindings[4];
        this.tvTime = (android.widget.TextView) bindings[1];
        this.tvWatting = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0x2, then asks the base class to schedule
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is set; the flags drop to 0 only in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is recognised; other ids return false and keep mComplaint unchanged.
        // A non-null object that is not a Complaint throws ClassCastException.
        if (4 == variableId) {
            setComplaint((Complaint) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setComplaint(@Nullable Complaint Complaint) {
        // Only stores the reference; no dirty flag is set and no rebind is requested.
        this.mComplaint = Complaint;
    }
    @Nullable
    public Complaint getComplaint() {
        return mComplaint;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the shared lock keeps an invalidate that lands in between
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static RecyclerviewItemComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RecyclerviewItemComplaintBinding)DataBindingUtil.<RecyclerviewItemComplaintBinding>inflate(inflater, com.cyritia.yunqi_t.R.layout.recyclerview_item_complaint, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemComplaintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent here means the root's layout_ attributes are not applied; use a ViewGroup
        // overload when they matter.
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.recyclerview_item_complaint, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemComplaintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemComplaintBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views from other layouts are rejected; an untagged view fails and the message shows
        // "null".
        if (!"layout/recyclerview_item_complaint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemComplaintBinding(bindingComponent, view);
    }
}
