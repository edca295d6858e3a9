/*
 * Binds the ft_compensate_evidence layout's views and sends clicks from five of them to a single
 * listener supplied by the caller. A call to setClick stores the listener, sets dirty bit 0x1,
 * notifies property 15 and requests a rebind. executeBindings then wraps the listener in a reused
 * OnClickListenerImpl. It attaches that wrapper to ivBikePicEvidence, ivFilingReceipt,
 * tvCompensateCancle, tvModefyEvidence and tvReportTime, or detaches their listeners when the
 * listener is null. The dirty flags are shared under a lock, and the static inflate and bind
 * helpers reach the constructor only for a root with the right layout tag.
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
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class FtCompensateEvidenceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Holds slots 6 to 9 only. Slots 1 to 5 are the five click targets, which the constructor
     * untags and executeBindings wires up.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_tag, 6);
        sViewsWithIds.put(R.id.tv_report_left_time, 7);
        sViewsWithIds.put(R.id.ll_tag1, 8);
        sViewsWithIds.put(R.id.tv_hint1, 9);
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
    public final TextView tvCompensateCancle;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvModefyEvidence;
    @NonNull
    public final TextView tvReportLeftTime;
    @NonNull
    public final TextView tvReportTime;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Created on the first rebind that has a non-null listener, then kept so that later rebinds
     * only change its target.
     */
    @Nullable
    private OnClickListenerImpl mClickOnClickListener;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts at -1 so hasPendingBindings is true before the constructor's invalidateAll sets it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public FtCompensateEvidenceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0, the click targets at 1 to 5, and the table's ids at 6 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivBikePicEvidence = (ImageView) bindings[1];
        // The root and each click target have their tags cleared. setRootTag afterwards ties this
        // binding to the root view.
        this.ivBikePicEvidence.setTag(null);
        this.ivFilingReceipt = (ImageView) bindings[3];
        this.ivFilingReceipt.setTag(null);
        this.llTag = (LinearLayout) bindings[6];
        this.llTag1 = (LinearLayout) bindings[8];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCompensateCancle = (TextView) bindings[4];
        this.tvCompensateCancle.setTag(null);
        this.tvHint1 = (TextView) bindings[9];
        this.tvModefyEvidence = (TextView) bindings[5];
        this.tvModefyEvidence.setTag(null);
        this.tvReportLeftTime = (TextView) bindings[7];
        this.tvReportTime = (TextView) bindings[2];
        this.tvReportTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 requests a full refresh. It replaces the flags rather than combining with
            // them, and executeBindings' mask 0x3 treats it the same as a listener change.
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
            // OR keeps any pending 0x2 bit, so a setClick made before the first pass still leaves
            // the full refresh in place.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 15 first, then schedules executeBindings so the views
        // pick up the new listener.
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
            // Takes and clears the flags in one locked step, so a concurrent setClick either falls
            // into this pass or leaves a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Left null when click is null, so the views below lose any listener set earlier.
        OnClickListenerImpl clickOnClickListener = null;

        // For example, after a setClick following the first pass the flags equal 0x1, and 0x1 &
        // 0x3 is non-zero, so the listeners are reassigned.
        if ((dirtyFlags & 0x3L) != 0) {
            if (click != null) {
                // read click::onClick()
                if (mClickOnClickListener == null) {
                    mClickOnClickListener = new OnClickListenerImpl();
                }
                // Returns the same wrapper with its target replaced, so repeated setClick calls
                // create no new listener objects.
                clickOnClickListener = mClickOnClickListener.setValue(click);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All five views share one wrapper. The clicked view reaches the caller's onClick,
            // which can tell the views apart.
            this.ivBikePicEvidence.setOnClickListener(clickOnClickListener);
            this.ivFilingReceipt.setOnClickListener(clickOnClickListener);
            this.tvCompensateCancle.setOnClickListener(clickOnClickListener);
            this.tvModefyEvidence.setOnClickListener(clickOnClickListener);
            this.tvReportTime.setOnClickListener(clickOnClickListener);
        }
    }

    @NonNull
    public static FtCompensateEvidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtCompensateEvidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FtCompensateEvidenceBinding)DataBindingUtil.<FtCompensateEvidenceBinding>inflate(inflater, R.layout.ft_compensate_evidence, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FtCompensateEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtCompensateEvidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.ft_compensate_evidence, null, false), bindingComponent);
    }
    @NonNull
    public static FtCompensateEvidenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtCompensateEvidenceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/ft_compensate_evidence_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FtCompensateEvidenceBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to the last listener stored. For a null listener setValue returns null, so
     * callers attach nothing rather than a wrapper with an empty target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs this wrapper only after setValue with a non-null listener,
            // so value is set whenever a view calls this.
            this.value.onClick(arg0); 
        }
    }
}
