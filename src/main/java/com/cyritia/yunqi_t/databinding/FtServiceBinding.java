/*
 * Holds typed references to the views of the ft_service layout and attaches one shared click
 * listener to twelve of its TextViews. The constructor finds every view once, from tags and from
 * the id-to-slot map, then marks all state dirty and asks for a rebind. setClick, or setVariable
 * with id 15, sets a dirty bit and requests another rebind. executeBindings later reads and clears
 * the bits under this object's lock and, when either low bit was set, puts the wrapped listener,
 * or null, on the twelve views. The static inflate and bind methods are the ways to build an
 * instance.
 */
package com.cyritia.yunqi_t.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritia.yunqi_t.R;

public class FtServiceBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps a view's resource id to its slot in the array that mapBindings fills. These ten
        // views fill slots 13 to 22, while slots 0 to 12 hold the views whose tags are cleared in
        // the constructor. For example, R.id.tv_time goes to slot 22, which the constructor casts
        // to tvTime.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 13);
        sViewsWithIds.put(R.id.commen_bar_back, 14);
        sViewsWithIds.put(R.id.commen_bar_tv_right, 15);
        sViewsWithIds.put(R.id.commen_bar_title, 16);
        sViewsWithIds.put(R.id.iv_right, 17);
        sViewsWithIds.put(R.id.rl_inspect, 18);
        sViewsWithIds.put(R.id.rl_score, 19);
        sViewsWithIds.put(R.id.iv_score, 20);
        sViewsWithIds.put(R.id.tv_score, 21);
        sViewsWithIds.put(R.id.tv_time, 22);
    }
    // views
    @NonNull
    public final android.widget.ImageView commenBarBack;
    @NonNull
    public final android.widget.TextView commenBarTitle;
    @NonNull
    public final android.widget.TextView commenBarTvLeft;
    @NonNull
    public final android.widget.TextView commenBarTvRight;
    @NonNull
    public final android.widget.ImageView ivRight;
    @NonNull
    public final android.widget.ImageView ivScore;
    /**
     * Root RelativeLayout from slot 0. It is private because it has no entry in the id map.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout rlInspect;
    @NonNull
    public final android.widget.RelativeLayout rlScore;
    @NonNull
    public final android.widget.RelativeLayout rlTitle;
    @NonNull
    public final android.widget.TextView tvComplaint;
    @NonNull
    public final android.widget.TextView tvElecGuaranteeCard;
    @NonNull
    public final android.widget.TextView tvFeedback;
    @NonNull
    public final android.widget.TextView tvInspect;
    @NonNull
    public final android.widget.TextView tvInspectionDetails;
    @NonNull
    public final android.widget.TextView tvInstruction;
    @NonNull
    public final android.widget.TextView tvPay;
    @NonNull
    public final android.widget.TextView tvProductDoc;
    @NonNull
    public final android.widget.TextView tvScore;
    @NonNull
    public final android.widget.TextView tvServiceInsurance;
    @NonNull
    public final android.widget.TextView tvServiceMall;
    @NonNull
    public final android.widget.TextView tvStoreList;
    @NonNull
    public final android.widget.TextView tvTime;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClick;
    // listeners
    private FtServiceBinding.OnClickListenerImpl mClickListener;

    public FtServiceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 is the array size: the root, twelve tagged views (slots 1 to 12) and ten id-only
        // views (slots 13 to 22). Every index cast below must be under it.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.commenBarBack = (android.widget.ImageView) bindings[14];
        this.commenBarTitle = (android.widget.TextView) bindings[16];
        this.commenBarTvLeft = (android.widget.TextView) bindings[1];
        // Only views from slots 0 to 12 have their tag cleared, which releases the marker that
        // mapBindings matched on.
        this.commenBarTvLeft.setTag(null);
        this.commenBarTvRight = (android.widget.TextView) bindings[15];
        this.ivRight = (android.widget.ImageView) bindings[17];
        this.ivScore = (android.widget.ImageView) bindings[20];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlInspect = (android.widget.RelativeLayout) bindings[18];
        this.rlScore = (android.widget.RelativeLayout) bindings[19];
        this.rlTitle = (android.widget.RelativeLayout) bindings[13];
        this.tvComplaint = (android.widget.TextView) bindings[12];
        this.tvComplaint.setTag(null);
        this.tvElecGuaranteeCard = (android.widget.TextView) bindings[5];
        this.tvElecGuaranteeCard.setTag(null);
        this.tvFeedback = (android.widget.TextView) bindings[11];
        this.tvFeedback.setTag(null);
        this.tvInspect = (android.widget.TextView) bindings[3];
        this.tvInspect.setTag(null);
        this.tvInspectionDetails = (android.widget.TextView) bindings[2];
        this.tvInspectionDetails.setTag(null);
        this.tvInstruction = (android.widget.TextView) bindings[6];
        this.tvInstruction.setTag(null);
        this.tvPay = (android.widget.TextView) bindings[8];
        this.tvPay.setTag(null);
        this.tvProductDoc = (android.widget.TextView) bindings[7];
        this.tvProductDoc.setTag(null);
        this.tvScore = (android.widget.TextView) bindings[21];
        this.tvServiceInsurance = (android.widget.TextView) bindings[9];
        this.tvServiceInsurance.setTag(null);
        this.tvServiceMall = (android.widget.TextView) bindings[10];
        this.tvServiceMall.setTag(null);
        this.tvStoreList = (android.widget.TextView) bindings[4];
        this.tvStoreList.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[22];
        setRootTag(root);
        // Queues the first executeBindings. With no listener set yet, it binds null to the twelve
        // views.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags, rather than ORing them, with bit 0x2. executeBindings tests
                // mask 0x3, so this bit alone rebinds the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a change has not yet been
            // applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is handled, by delegating to setClick. Any other id changes nothing and
        // returns false, so the caller can tell it was not applied.
        if (15 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        // Sets bit 0x1 under the same lock that executeBindings uses to read and clear the flags.
        // A change made during a bind therefore survives and causes another pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together inside the lock, so a bit set after this
            // point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FtServiceBinding.OnClickListenerImpl clickListener = null;
        android.view.View.OnClickListener click = mClick;

        // Mask 0x3 covers both the click bit and the invalidate bit. Example: after the
        // constructor the flags are 0x2, and 0x2 & 0x3 is nonzero, so the listeners are bound even
        // if setClick was never called.
        if ((dirtyFlags & 0x3L) != 0) {
                if (click != null) {
                    // the wrapper is created once and reused for later listeners
                    if(mClickListener == null) {
                        mClickListener = new FtServiceBinding.OnClickListenerImpl();
                    }
                    // setValue stores click in the shared wrapper and returns it. When click is
                    // null this block is skipped and clickListener stays null.
                    clickListener = mClickListener.setValue(click);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All twelve views get the same object, so the outer listener tells them apart only by
            // the View passed to onClick.
            this.commenBarTvLeft.setOnClickListener(clickListener);
            this.tvComplaint.setOnClickListener(clickListener);
            this.tvElecGuaranteeCard.setOnClickListener(clickListener);
            this.tvFeedback.setOnClickListener(clickListener);
            this.tvInspect.setOnClickListener(clickListener);
            this.tvInspectionDetails.setOnClickListener(clickListener);
            this.tvInstruction.setOnClickListener(clickListener);
            this.tvPay.setOnClickListener(clickListener);
            this.tvProductDoc.setOnClickListener(clickListener);
            this.tvServiceInsurance.setOnClickListener(clickListener);
            this.tvServiceMall.setOnClickListener(clickListener);
            this.tvStoreList.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static FtServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing this class for R.layout.ft_service.
        return (FtServiceBinding) DataBindingUtil.inflate(inflater, R.layout.ft_service, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FtServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag is checked before the
        // binding is built.
        return bind(inflater.inflate(R.layout.ft_service, null, false), bindingComponent);
    }

    @NonNull
    public static FtServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtServiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/ft_service_0. Any other tag, null included, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/ft_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FtServiceBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        @Override
        public void onClick(android.view.View view) {
            // value is non-null here, because executeBindings attaches the wrapper only after
            // setValue has returned it for a non-null listener.
            value.onClick(view);
        }
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener to
            // clear it.
            if (value == null) {
                return null;
            }
            return this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
