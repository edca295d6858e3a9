/*
 * Holds direct references to every view of the policy check display layout and routes one shared
 * click handler to seven of them: the two ID card images, the license image, and the tvBike,
 * tvBikeFrameNumber, tvBikeMachineNumber and tvBoughtTime texts. The static factories check the
 * root's tag and run the constructor, which finds all views in one tree walk and marks everything
 * dirty. setClick stores a handler and sets a dirty bit. executeBindings, run later by the base
 * class, takes and clears the bits under the object lock and reattaches a cached wrapper around
 * the handler.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class RecyclerviewHeadvewPolicyCheckDisplayBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 8 to 22 are found by id only. Slots 0 to
     * 7 hold the root and the seven click targets, which the constructor reads without an entry
     * here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_hint1, 8);
        sViewsWithIds.put(R.id.et_name, 9);
        sViewsWithIds.put(R.id.tv_hint2, 10);
        sViewsWithIds.put(R.id.et_tel, 11);
        sViewsWithIds.put(R.id.tv_hint3, 12);
        sViewsWithIds.put(R.id.et_address, 13);
        sViewsWithIds.put(R.id.tv_hint4, 14);
        sViewsWithIds.put(R.id.et_id_no, 15);
        sViewsWithIds.put(R.id.tv_hint5, 16);
        sViewsWithIds.put(R.id.tv_hint10, 17);
        sViewsWithIds.put(R.id.tv_hint11, 18);
        sViewsWithIds.put(R.id.tv_hint6, 19);
        sViewsWithIds.put(R.id.tv_price, 20);
        sViewsWithIds.put(R.id.tv_hint9, 21);
        sViewsWithIds.put(R.id.tv_hint7, 22);
    }

    /**
     * Bit 0x1 marks a new click handler and 0x2 a full rebind. Starting at -1 sets every bit until
     * the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private View.OnClickListener mClick;
    @NonNull
    public final TextView etAddress;
    @NonNull
    public final TextView etIdNo;
    @NonNull
    public final TextView etName;
    @NonNull
    public final TextView etTel;
    @NonNull
    public final ImageView ivIdCardBack;
    @NonNull
    public final ImageView ivIdCardFront;
    @NonNull
    public final ImageView ivLicense;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final TextView tvBike;
    @NonNull
    public final TextView tvBikeFrameNumber;
    @NonNull
    public final TextView tvBikeMachineNumber;
    @NonNull
    public final TextView tvBoughtTime;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvHint10;
    @NonNull
    public final TextView tvHint11;
    @NonNull
    public final TextView tvHint2;
    @NonNull
    public final TextView tvHint3;
    @NonNull
    public final TextView tvHint4;
    @NonNull
    public final TextView tvHint5;
    @NonNull
    public final TextView tvHint6;
    @NonNull
    public final TextView tvHint7;
    @NonNull
    public final TextView tvHint9;
    @NonNull
    public final TextView tvPrice;
    /**
     * One wrapper is kept for the life of the binding, so changing the handler swaps what it
     * forwards to rather than allocating a new listener.
     */
    private com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyCheckDisplayBinding.OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;

    public RecyclerviewHeadvewPolicyCheckDisplayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // mapBindings fills a 23-slot array (indices 0 to 22) in one walk. Each cast below must
        // match the view type at its slot, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.etAddress = (android.widget.TextView) bindings[13];
        this.etIdNo = (android.widget.TextView) bindings[15];
        this.etName = (android.widget.TextView) bindings[9];
        this.etTel = (android.widget.TextView) bindings[11];
        this.ivIdCardBack = (android.widget.ImageView) bindings[2];
        // Only the views that get click bindings have their tags cleared after lookup; the id-only
        // hint texts and edit fields keep theirs.
        this.ivIdCardBack.setTag(null);
        this.ivIdCardFront = (android.widget.ImageView) bindings[1];
        this.ivIdCardFront.setTag(null);
        this.ivLicense = (android.widget.ImageView) bindings[7];
        this.ivLicense.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBike = (android.widget.TextView) bindings[3];
        this.tvBike.setTag(null);
        this.tvBikeFrameNumber = (android.widget.TextView) bindings[4];
        this.tvBikeFrameNumber.setTag(null);
        this.tvBikeMachineNumber = (android.widget.TextView) bindings[5];
        this.tvBikeMachineNumber.setTag(null);
        this.tvBoughtTime = (android.widget.TextView) bindings[6];
        this.tvBoughtTime.setTag(null);
        this.tvHint1 = (android.widget.TextView) bindings[8];
        this.tvHint10 = (android.widget.TextView) bindings[17];
        this.tvHint11 = (android.widget.TextView) bindings[18];
        this.tvHint2 = (android.widget.TextView) bindings[10];
        this.tvHint3 = (android.widget.TextView) bindings[12];
        this.tvHint4 = (android.widget.TextView) bindings[14];
        this.tvHint5 = (android.widget.TextView) bindings[16];
        this.tvHint6 = (android.widget.TextView) bindings[19];
        this.tvHint7 = (android.widget.TextView) bindings[22];
        this.tvHint9 = (android.widget.TextView) bindings[21];
        this.tvPrice = (android.widget.TextView) bindings[20];
        // setRootTag links the root back to this binding. invalidateAll then schedules the first
        // rebind, so listeners are set even if setClick is never called.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in, so a pending 0x1 is dropped. The 0x3 mask in
     * executeBindings still rewires every target either way.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, from the constructor until executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 15 is accepted, and the value is cast to View.OnClickListener without a check, so
     * any other type throws ClassCastException. Every other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order is store, mark dirty under the lock, notify listeners of id 15, then request a rebind.
     * The views keep their old listener until executeBindings runs.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    /**
     * The constructor registered zero observed fields, so no field change ever forces a rebind
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are read and zeroed together under the lock. A setClick arriving mid-pass then sets a
     * fresh bit and is picked up by the next rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickJavaLangObjectNullClick = mClick;
        com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyCheckDisplayBinding.OnClickListenerImpl clickOnClickAndroidViewViewOnClickListener = null;

        // Example: after setClick(h) the flags are 0x1 or 0x3 and h is non-null, so the cached
        // wrapper takes h and is returned. If mClick is null this block is skipped and the local
        // stays null.
        if (((dirtyFlags & 0x3L) != 0) && clickJavaLangObjectNullClick != null) {
            // read Click::onClick
            if (mClickOnClickAndroidViewViewOnClickListener == null) {
                mClickOnClickAndroidViewViewOnClickListener = new com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyCheckDisplayBinding.OnClickListenerImpl();
            }
            clickOnClickAndroidViewViewOnClickListener = mClickOnClickAndroidViewViewOnClickListener.setValue(clickJavaLangObjectNullClick);
        }

        // Runs on either bit. With a null handler each target receives a null listener, which
        // removes any earlier wrapper.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivIdCardBack.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.ivIdCardFront.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.ivLicense.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvBike.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvBikeFrameNumber.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvBikeMachineNumber.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvBoughtTime.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // In this class setValue is only called with a non-null handler, so value is set
            // whenever a view holds this wrapper.
            this.value.onClick(arg0);
        }
    }


    /**
     * Uses the default component. The parent decides the root's layout params, and attachToRoot
     * decides whether the root is added to it.
     */
    @NonNull
    public static RecyclerviewHeadvewPolicyCheckDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyCheckDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (RecyclerviewHeadvewPolicyCheckDisplayBinding)DataBindingUtil.<RecyclerviewHeadvewPolicyCheckDisplayBinding>inflate(inflater, R.layout.recyclerview_headvew_policy_check_display, root, attachToRoot, component);
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyCheckDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyCheckDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent, then validates and wraps it through bind.
        return bind(inflater.inflate(R.layout.recyclerview_headvew_policy_check_display, null, false), component);
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyCheckDisplayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyCheckDisplayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Rejects any view whose tag is not this layout's marker, including a null tag, by
        // throwing before a binding is built. The message includes the tag found.
        if (!"layout/recyclerview_headvew_policy_check_display_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewHeadvewPolicyCheckDisplayBinding(component, view);
    }
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): null
    flag mapping end*/
}
