/*
 * Binds the activity_repair_card layout to typed fields for its card, model, status, expiry, card
 * number, QR code image, bike id and tips views. The binding itself sets no values on those views.
 * Every view except the root is found by id through sViewsWithIds. setClick and getClick only keep
 * a listener in mClick, and no view is given it. executeBindings does no more than read and clear
 * mDirtyFlags. The inflate and bind factories all end in the constructor, which maps the views and
 * calls invalidateAll.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityRepairCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlCard;
    @NonNull
    public final TextView tvBikeId;
    @NonNull
    public final TextView tvCardNo;
    @NonNull
    public final TextView tvExpiredTime;
    @NonNull
    public final TextView tvModel;
    @NonNull
    public final TextView tvModelHint;
    @NonNull
    public final TextView tvStatusNg;
    @NonNull
    public final TextView tvStatusOk;
    @NonNull
    public final TextView tvTips;

    @Nullable
    private View.OnClickListener mClick;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_card, 1);
        sViewsWithIds.put(R.id.tv_model_hint, 2);
        sViewsWithIds.put(R.id.tv_model, 3);
        sViewsWithIds.put(R.id.tv_status_ok, 4);
        sViewsWithIds.put(R.id.tv_status_ng, 5);
        sViewsWithIds.put(R.id.tv_expired_time, 6);
        sViewsWithIds.put(R.id.tv_card_no, 7);
        sViewsWithIds.put(R.id.iv_qr_code, 8);
        sViewsWithIds.put(R.id.tv_bike_id, 9);
        sViewsWithIds.put(R.id.tv_tips, 10);
    }

	 /**
	  * Starting at -1 sets every bit, so the binding reports pending work until executeBindings
	  * first clears it.
	  */
	 private long mDirtyFlags=-1L;

    public ActivityRepairCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 11 views: the root plus the ten id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivQrCode = (ImageView) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root has a tag used for lookup, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.rlCard = (RelativeLayout) bindings[1];
        this.tvBikeId = (TextView) bindings[9];
        this.tvCardNo = (TextView) bindings[7];
        this.tvExpiredTime = (TextView) bindings[6];
        this.tvModel = (TextView) bindings[3];
        this.tvModelHint = (TextView) bindings[2];
        this.tvStatusNg = (TextView) bindings[5];
        this.tvStatusOk = (TextView) bindings[4];
        this.tvTips = (TextView) bindings[10];
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Schedules one pass of executeBindings, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After this, hasPendingBindings returns true until the scheduled pass runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the initial -1 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 15 is accepted and passed to setClick; any other id returns false.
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
        // Sets no dirty flag and requests no rebind, so nothing on screen changes here; getClick
        // returns the stored value.
        this.mClick = Click;
    }
    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock is what makes hasPendingBindings turn
            // false after the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityRepairCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRepairCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_repair_card, optionally attaches it to root,
        // and builds this binding for it.
        return (ActivityRepairCardBinding)DataBindingUtil.inflate(inflater, R.layout.activity_repair_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRepairCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRepairCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_repair_card, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRepairCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRepairCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not the activity_repair_card layout tag, including a null
        // tag, by throwing a RuntimeException.
        if (!"layout/activity_repair_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRepairCardBinding(bindingComponent, view);
    }
	 @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
               // No observable fields are bound, so this always returns false and never schedules
               // a rebind.
               return false;
    }
}
