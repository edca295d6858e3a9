/*
 * Connects the insurance-introduce layout's views to public fields and sends one click handler to
 * the agreement and buy texts. Mapping views into slots happens once in the constructor, which
 * then marks the binding fully dirty. setClick, or setVariable with id 15, stores the handler,
 * sets dirty bit 1 and asks for a rebind. executeBindings later takes and clears the bits under
 * the lock and attaches a single reused wrapper, or null. bind accepts only a root tagged for this
 * layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityInsuranceIntroduceBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private View.OnClickListener mClick;
    private OnClickListenerImpl mClickListener;
    /**
     * Bit 1 is set by setClick and bit 2 by invalidateAll; mask 3 in executeBindings checks both,
     * always under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvD11;
    @NonNull
    public final TextView tvD12;
    @NonNull
    public final TextView tvD16;
    @NonNull
    public final TextView tvD17;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvZ21;
    @NonNull
    public final TextView tvZ22;
    @NonNull
    public final TextView tvZ26;
    @NonNull
    public final TextView tvZ27;

    /**
     * Keeps one listener object on the views while setValue swaps the handler it forwards to.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Returns null for a null handler, so the result can go straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        // Slots 0, 1 and 2 (root, agreement, buy) are absent here; those are the views whose tags
        // the constructor clears.
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_z2_1, 4);
        sViewsWithIds.put(R.id.tv_d1_1, 5);
        sViewsWithIds.put(R.id.tv_z2_2, 6);
        sViewsWithIds.put(R.id.tv_d1_2, 7);
        sViewsWithIds.put(R.id.tv_z2_6, 8);
        sViewsWithIds.put(R.id.tv_d1_6, 9);
        sViewsWithIds.put(R.id.tv_z2_7, 10);
        sViewsWithIds.put(R.id.tv_d1_7, 11);
    }

    public ActivityInsuranceIntroduceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 12 slots: the root, the two clickable texts, and nine id-mapped texts at 3 to 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAgreement = (TextView) bindings[1];
        // Tag reset once mapping is done.
        this.tvAgreement.setTag(null);
        this.tvBuy = (TextView) bindings[2];
        this.tvBuy.setTag(null);
        this.tvD11 = (TextView) bindings[5];
        this.tvD12 = (TextView) bindings[7];
        this.tvD16 = (TextView) bindings[9];
        this.tvD17 = (TextView) bindings[11];
        this.tvName = (TextView) bindings[3];
        this.tvZ21 = (TextView) bindings[4];
        this.tvZ22 = (TextView) bindings[6];
        this.tvZ26 = (TextView) bindings[8];
        this.tvZ27 = (TextView) bindings[10];
        setRootTag(root);
        // The first pass sees bit 2, so listeners are set even if no handler was ever supplied.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment; 2 alone passes the mask-3 check.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Zero observed fields were passed to the superclass, so there is never a change to handle.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 15 returns false and leaves the handler as it was.
        if (15 != variableId) {
            return false;
        }
        setClick((View.OnClickListener) variable);
        return true;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        // Example: bits at 0, then setClick(h) makes them 1; the next pass sees 1 & 3 != 0 and
        // rebinds both texts.
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return this.mClick;
    }

    protected void executeBindings() {
        OnClickListenerImpl clickListenerImpl = null;
        long dirtyFlags;
        // Clearing the bits together with the read means a concurrent setClick marks the next pass
        // and is not dropped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener Click = this.mClick;
        // With a null handler this block is skipped, clickListenerImpl stays null, and both texts
        // lose their listener.
        if ((dirtyFlags & 3) != 0 && Click != null) {
            if (this.mClickListener == null) {
                clickListenerImpl = new OnClickListenerImpl();
                this.mClickListener = clickListenerImpl;
            } else {
                clickListenerImpl = this.mClickListener;
            }
            clickListenerImpl = clickListenerImpl.setValue(Click);
        }
        // If no bit is set, the views are left alone.
        if ((dirtyFlags & 3) != 0) {
            this.tvAgreement.setOnClickListener(clickListenerImpl);
            this.tvBuy.setOnClickListener(clickListenerImpl);
        }
    }

    @NonNull
    public static ActivityInsuranceIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsuranceIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation through DataBindingUtil, which also handles attaching to root.
        return (ActivityInsuranceIntroduceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_insurance_introduce, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInsuranceIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsuranceIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_insurance_introduce, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInsuranceIntroduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsuranceIntroduceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException quoting the tag it found.
        if ("layout/activity_insurance_introduce_0".equals(view.getTag())) {
            return new ActivityInsuranceIntroduceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
