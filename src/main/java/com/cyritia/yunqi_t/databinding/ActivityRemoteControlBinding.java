/*
 * Binds the activity_remote_control layout and sends one optional click listener to ivStartBtn,
 * llShowCarLayout and tvShowCarName. All four views, the root included, are found by tag, so
 * sViewsWithIds is null and no view is looked up by id. setClick stores the listener, raises bit
 * 0x1 in mDirtyFlags and asks for a rebind, and invalidateAll raises bit 0x2. executeBindings
 * reads and clears those flags under the lock. When either bit is set, it attaches the listener
 * through a reused OnClickListenerImpl wrapper, or clears the three views' listeners when none is
 * set. The inflate and bind factories all end in the constructor.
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
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityRemoteControlBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView ivStartBtn;
    @NonNull
    public final LinearLayout llShowCarLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvShowCarName;

    @Nullable
    private View.OnClickListener mClick;
    /**
     * One instance is made on the first rebind that has a listener and is reused after that.
     */
    private ActivityRemoteControlBinding.OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;

    static {
        sViewsWithIds = null;
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true before the first
     * executeBindings; 0x1 marks a new click listener and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityRemoteControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Maps 4 views by tag into slots 0 to 3, slot 0 being the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivStartBtn = (TextView) bindings[3];
        // Clears the tag used to find each view once it is mapped.
        this.ivStartBtn.setTag(null);
        this.llShowCarLayout = (LinearLayout) bindings[1];
        this.llShowCarLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvShowCarName = (TextView) bindings[2];
        this.tvShowCarName.setTag(null);
        setRootTag(root);
        // Runs the first pass so the three views get their listener state even without a setClick
        // call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, since 0x2 alone passes the 0x3 test in
                // executeBindings.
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
        // Id 15 is the only variable accepted; any other id returns false and changes nothing.
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // The flag is set under the lock shared with executeBindings, so a concurrent reset
            // does not wipe it out.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together means a setClick that arrives mid-pass is
            // picked up on the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickOnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener click = mClick;

        // Example: with flags 0x2 from invalidateAll, 0x2 & 0x3 = 0x2, so the three views are
        // rebound even when mClick is null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (click != null) {
                    // reuse the cached listener wrapper
                    if (mClickOnClickAndroidViewViewOnClickListener == null) {
                        mClickOnClickAndroidViewViewOnClickListener = new ActivityRemoteControlBinding.OnClickListenerImpl();
                    }
                    clickOnClickAndroidViewViewOnClickListener = mClickOnClickAndroidViewViewOnClickListener.setValue(click);
                }

            // A null listener here removes whatever listener the view had.
            this.ivStartBtn.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.llShowCarLayout.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvShowCarName.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ActivityRemoteControlBinding.OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null result lets the caller detach the views with the same setOnClickListener
            // call, so the binding attaches the wrapper only while it has a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    @NonNull
    public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRemoteControlBinding)DataBindingUtil.inflate(inflater, R.layout.activity_remote_control, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_remote_control, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRemoteControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRemoteControlBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_remote_control is accepted; any other tag, null
        // included, raises a RuntimeException.
        if (!"layout/activity_remote_control_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRemoteControlBinding(bindingComponent, view);
    }
	 @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
               // No observable fields are bound, so a field change never triggers a rebind.
               return false;
    }
}
