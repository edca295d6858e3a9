/*
 * Wraps the fragment_alarm_log layout, a LinearLayout root holding one NoScrollListview that is
 * exposed as listView. The static inflate and bind methods produce instances, and bind refuses any
 * root whose tag is not this layout's tag string. No variables are bound, so each binding pass
 * only clears the single dirty bit that invalidateAll sets.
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

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.widget.NoScrollListview;

public class FragmentAlarmLogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final NoScrollListview listView;
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentAlarmLogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots: the root at 0, found by its tag, and the list at 1, found through
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listView = (NoScrollListview)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        // The root is the only view found by tag, so it is the only one whose tag is cleared.
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single bit; any nonzero value makes hasPendingBindings return true.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * This layout has no variables; both arguments are ignored and the result is the same for
     * every call.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Nothing is applied to views; clearing the flag is what makes hasPendingBindings
            // report false after the first pass.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static FragmentAlarmLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAlarmLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAlarmLogBinding)DataBindingUtil.<FragmentAlarmLogBinding>inflate(inflater, R.layout.fragment_alarm_log, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAlarmLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAlarmLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment_alarm_log, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAlarmLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAlarmLogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout has a different tag and fails here with a RuntimeException.
        if (!"layout/fragment_alarm_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentAlarmLogBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array is filled by the view with this id.
        sViewsWithIds.put(R.id.list_view, 1);
    }
}
