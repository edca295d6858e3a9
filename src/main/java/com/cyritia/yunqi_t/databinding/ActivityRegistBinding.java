/*
 * Binds the activity_regist layout to typed fields and sends one optional click listener to five
 * views: btnAccept, tvConfirm, tvGetCode, tvGoToLogin and tvShowUserAgreement. Every inflate and
 * bind factory ends in the constructor, which maps the layout's views into an array once and then
 * calls invalidateAll. setClick stores the listener, raises bit 0x1 in mDirtyFlags and asks for a
 * rebind, while invalidateAll raises bit 0x2. executeBindings later reads and clears those flags
 * under the lock. If either bit was set, it attaches the listener to the five views through a
 * reused OnClickListenerImpl wrapper, or clears their listeners when none is set.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityRegistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnAccept;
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
    @NonNull
    public final TextView tvGoToLogin;
    @NonNull
    public final TextView tvShowUserAgreement;

    @Nullable
    private View.OnClickListener mClick;
    /**
     * Made on the first rebind that has a listener; each later rebind only swaps its target.
     */
    private ActivityRegistBinding.OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_devide1, 6);
        sViewsWithIds.put(R.id.et_telephone, 7);
        sViewsWithIds.put(R.id.et_reset_password_verify_code, 8);
        sViewsWithIds.put(R.id.tv_devide, 9);
        sViewsWithIds.put(R.id.et_password, 10);
        sViewsWithIds.put(R.id.et_confirm_password, 11);
    }

	 /**
	  * Bit 0x1 marks a changed click listener and bit 0x2 a full invalidation; starting at -1 sets
	  * every bit, so the binding counts as pending before the first executeBindings.
	  */
	 private long mDirtyFlags=-1L;

    public ActivityRegistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 12 views into an array: slot 0 is the root, slots 1 to 5 are found by their
        // tags, and slots 6 to 11 by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnAccept = (Button) bindings[4];
        // Each tag-mapped view has the tag used to find it cleared once it is stored; the
        // id-mapped views are left as they are.
        this.btnAccept.setTag(null);
        this.etConfirmPassword = (EditText) bindings[11];
        this.etPassword = (EditText) bindings[10];
        this.etResetPasswordVerifyCode = (EditText) bindings[8];
        this.etTelephone = (EditText) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm = (TextView) bindings[2];
        this.tvConfirm.setTag(null);
        this.tvDevide = (TextView) bindings[9];
        this.tvDevide1 = (TextView) bindings[6];
        this.tvGetCode = (TextView) bindings[1];
        this.tvGetCode.setTag(null);
        this.tvGoToLogin = (TextView) bindings[3];
        this.tvGoToLogin.setTag(null);
        this.tvShowUserAgreement = (TextView) bindings[5];
        this.tvShowUserAgreement.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Forces a first pass of executeBindings, so the five clickable views get their listener
        // state even if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already passes the 0x3 mask that
                // executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the initial -1 before the first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is known; any other id leaves the binding unchanged and returns
        // false.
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
            // The flag is raised under the same lock that executeBindings uses, so a change is not
            // lost between its read and its reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Only schedules the rebind; the views' listeners change when executeBindings runs, not
        // here.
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
            // Reads and zeroes the flags as one step, so a setClick made during the rest of this
            // method raises its bit again and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickOnClickAndroidViewViewOnClickListener = null;
        View.OnClickListener click = mClick;

        // Example: after setClick alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the views
        // are rebound; with flags 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
                if (click != null) {
                    // reuse the cached listener wrapper
                    if (mClickOnClickAndroidViewViewOnClickListener == null) {
                        mClickOnClickAndroidViewViewOnClickListener = new ActivityRegistBinding.OnClickListenerImpl();
                    }
                    clickOnClickAndroidViewViewOnClickListener = mClickOnClickAndroidViewViewOnClickListener.setValue(click);
                }

            // When click is null the variable is still null here, so each of these calls removes
            // the view's listener.
            this.btnAccept.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvConfirm.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvGetCode.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvGoToLogin.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvShowUserAgreement.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards each click to its current target listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ActivityRegistBinding.OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null rather than this lets the caller pass the result straight to
            // setOnClickListener, so a null listener detaches the views.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    @NonNull
    public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_regist, optionally attaches it to root, and
        // builds this binding for it.
        return (ActivityRegistBinding)DataBindingUtil.inflate(inflater, R.layout.activity_regist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then hands the view to bind, which checks its
        // tag.
        return bind(inflater.inflate(R.layout.activity_regist, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRegistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the activity_regist layout tag; any other view, including one with a
        // null tag, raises a RuntimeException.
        if (!"layout/activity_regist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegistBinding(bindingComponent, view);
    }
	 @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
               // No observable fields are bound here, so a field change never asks for a rebind.
               return false;
    }
}
