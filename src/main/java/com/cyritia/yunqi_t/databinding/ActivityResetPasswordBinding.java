/*
 * Binds the activity_reset_password layout, exposing etTelephone, etResetPasswordVerifyCode,
 * etPassword and etConfirmPassword, and sends one optional click listener to tvConfirm and
 * tvGetCode. The root, tvGetCode and tvConfirm are found by tag, and the other six views by the
 * ids in sViewsWithIds. setClick stores the listener, raises bit 0x1 and requests a rebind, while
 * invalidateAll raises bit 0x2. executeBindings reads and clears the flags under the lock. If
 * either bit is set, it attaches the listener through a reused OnClickListenerImpl wrapper, or
 * removes it from both views when none is set.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityResetPasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etConfirmPassword;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etResetPasswordVerifyCode;
    @NonNull
    public final EditText etTelephone;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvDevide;
    @NonNull
    public final TextView tvDevide1;
    @NonNull
    public final TextView tvGetCode;

    @Nullable
    private View.OnClickListener mClick;
    /**
     * Created once on the first rebind that has a listener and reused after, so both views share
     * the same wrapper object.
     */
    private ActivityResetPasswordBinding.OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_devide1, 3);
        sViewsWithIds.put(R.id.et_telephone, 4);
        sViewsWithIds.put(R.id.et_reset_password_verify_code, 5);
        sViewsWithIds.put(R.id.tv_devide, 6);
        sViewsWithIds.put(R.id.et_password, 7);
        sViewsWithIds.put(R.id.et_confirm_password, 8);
    }

	 /**
	  * 0x1 marks a new listener and 0x2 a full invalidation; -1 sets every bit, so the binding is
	  * pending before the first pass.
	  */
	 private long mDirtyFlags=-1L;

    public ActivityResetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Gathers 9 views: slots 0 to 2 by tag and slots 3 to 8 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etConfirmPassword = (EditText) bindings[8];
        this.etPassword = (EditText) bindings[7];
        this.etResetPasswordVerifyCode = (EditText) bindings[5];
        this.etTelephone = (EditText) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm = (TextView) bindings[2];
        // Clears the lookup tag from each tag-mapped view once it is stored.
        this.tvConfirm.setTag(null);
        this.tvDevide = (TextView) bindings[6];
        this.tvDevide1 = (TextView) bindings[3];
        this.tvGetCode = (TextView) bindings[1];
        this.tvGetCode.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Triggers the first pass so both clickable views get their listener state without a
        // setClick call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, as 0x2 alone already passes the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial -1, before anything has been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted; other ids return false without touching the binding.
        if (15 == variableId) {
            // A value that is not a View.OnClickListener fails this cast with a
            // ClassCastException.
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
            // The flag is raised under the same lock that executeBindings clears it with, so the
            // change is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Rebinding is deferred; the two views change only when executeBindings runs.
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
            // Reading and zeroing as one step means a setClick made during the rest of the pass
            // sets its bit again for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickOnClickAndroidViewViewOnClickListener = null;
        View.OnClickListener click = mClick;

        // Example: flags of 0x1 after setClick give 0x1 & 0x3 = 0x1, so both views are rebound;
        // flags of 0 skip them.
        if ((dirtyFlags & 0x3L) != 0) {
                if (click != null) {
                    // reuse the cached listener wrapper
                    if (mClickOnClickAndroidViewViewOnClickListener == null) {
                        mClickOnClickAndroidViewViewOnClickListener = new ActivityResetPasswordBinding.OnClickListenerImpl();
                    }
                    clickOnClickAndroidViewViewOnClickListener = mClickOnClickAndroidViewViewOnClickListener.setValue(click);
                }

            // With click null the variable is still null, so both views lose any listener.
            this.tvConfirm.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvGetCode.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ActivityResetPasswordBinding.OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Null comes back for a null listener, so the binding attaches the wrapper only while
            // it has a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_reset_password, optionally attaches it to
        // root, and builds this binding for it.
        return (ActivityResetPasswordBinding)DataBindingUtil.inflate(inflater, R.layout.activity_reset_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_reset_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityResetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_reset_password is accepted; any other tag, null
        // included, raises a RuntimeException.
        if (!"layout/activity_reset_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResetPasswordBinding(bindingComponent, view);
    }
	 @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
               // No observable fields are bound, so a field change never schedules a rebind.
               return false;
    }
}
