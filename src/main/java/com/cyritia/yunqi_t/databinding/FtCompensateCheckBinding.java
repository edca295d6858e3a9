/*
 * Binds the ft_compensate_check layout's views and sends clicks from four of them to a single
 * listener supplied by the caller. setClick, or setVariable with id 15, stores the listener, sets
 * dirty bit 0x1 under the lock, notifies property 15 and requests a rebind. executeBindings then
 * reads the flags and wraps the listener in a reused OnClickListenerImpl. It attaches that wrapper
 * to rlBikePicEvidence, rlFilingReceipt, tvCompensateCancle and tvModefyEvidence, or clears their
 * listeners when the listener is null. The static inflate and bind helpers reach the constructor
 * only after the root's layout tag has been checked.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class FtCompensateCheckBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Covers slots 5 to 11 only. Slots 1 to 4 belong to the four click targets, which the
     * constructor untags and executeBindings wires up.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_tag, 5);
        sViewsWithIds.put(R.id.iv_bike_pic_evidence, 6);
        sViewsWithIds.put(R.id.tv_hint1, 7);
        sViewsWithIds.put(R.id.ll_tag1, 8);
        sViewsWithIds.put(R.id.tv_report_time, 9);
        sViewsWithIds.put(R.id.iv_filing_receipt, 10);
        sViewsWithIds.put(R.id.tv_hint2, 11);
    }
    @NonNull
    public final ImageView ivBikePicEvidence;
    @NonNull
    public final ImageView ivFilingReceipt;
    @NonNull
    public final LinearLayout llTag;
    @NonNull
    public final LinearLayout llTag1;
    @NonNull
    public final RelativeLayout rlBikePicEvidence;
    @NonNull
    public final RelativeLayout rlFilingReceipt;
    @NonNull
    public final TextView tvCompensateCancle;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvHint2;
    @NonNull
    public final TextView tvModefyEvidence;
    @NonNull
    public final TextView tvReportTime;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * A single wrapper, created lazily on the first rebind that has a non-null listener, and
     * reused on later rebinds by swapping its target.
     */
    @Nullable
    private OnClickListenerImpl mClickOnClickListener;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * -1 has every bit set, so hasPendingBindings is true from the start, before invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FtCompensateCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root at 0, the four click targets at 1 to 4, and the ids from
        // sViewsWithIds at 5 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivBikePicEvidence = (ImageView) bindings[6];
        this.ivFilingReceipt = (ImageView) bindings[10];
        this.llTag = (LinearLayout) bindings[5];
        this.llTag1 = (LinearLayout) bindings[8];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and the four click targets have their tags cleared after mapping, because
        // setRootTag then ties this binding to the root.
        this.mboundView0.setTag(null);
        this.rlBikePicEvidence = (RelativeLayout) bindings[1];
        this.rlBikePicEvidence.setTag(null);
        this.rlFilingReceipt = (RelativeLayout) bindings[2];
        this.rlFilingReceipt.setTag(null);
        this.tvCompensateCancle = (TextView) bindings[3];
        this.tvCompensateCancle.setTag(null);
        this.tvHint1 = (TextView) bindings[7];
        this.tvHint2 = (TextView) bindings[11];
        this.tvModefyEvidence = (TextView) bindings[4];
        this.tvModefyEvidence.setTag(null);
        this.tvReportTime = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full refresh and bit 0x1 for a changed click listener.
            // executeBindings tests the mask 0x3, so either bit makes it reassign the listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
            // OR keeps a pending 0x2 bit. For example, calling setClick before the first pass
            // leaves 0x3 in the flags, and calling it after leaves 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property 15 changed, then schedules executeBindings to push the new
        // listener to the views.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a setClick racing with this pass
            // either lands in this pass's flags or sets a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Stays null when no listener is set, so the views below get setOnClickListener(null),
        // which removes any earlier listener.
        OnClickListenerImpl clickOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (click != null) {
                // read click::onClick()
                if (mClickOnClickListener == null) {
                    mClickOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the wrapper itself for a non-null listener. The views therefore
                // keep the same listener object while its target changes.
                clickOnClickListener = mClickOnClickListener.setValue(click);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views share one wrapper. The clicked view is passed through to onClick, so
            // the caller's listener can tell them apart by view.
            this.rlBikePicEvidence.setOnClickListener(clickOnClickListener);
            this.rlFilingReceipt.setOnClickListener(clickOnClickListener);
            this.tvCompensateCancle.setOnClickListener(clickOnClickListener);
            this.tvModefyEvidence.setOnClickListener(clickOnClickListener);
        }
    }

    @NonNull
    public static FtCompensateCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtCompensateCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FtCompensateCheckBinding)DataBindingUtil.<FtCompensateCheckBinding>inflate(inflater, R.layout.ft_compensate_check, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FtCompensateCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtCompensateCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.ft_compensate_check, null, false), bindingComponent);
    }
    @NonNull
    public static FtCompensateCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtCompensateCheckBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/ft_compensate_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FtCompensateCheckBinding(bindingComponent, view);
    }
    /**
     * Forwards a click to whatever listener was last stored. setValue returns null for a null
     * listener, so a view never receives a wrapper whose target is empty.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This file calls setValue only with a non-null listener before installing the
            // wrapper, so value is set whenever a view calls this.
            this.value.onClick(arg0); 
        }
    }
}
