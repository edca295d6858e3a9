/*
 * Keeps references to the views of the policy info commit form and attaches one shared click
 * handler to six of them: the two ID card images, the invoice image, an unnamed text at slot 5,
 * tvBike and tvBoughtTime. The editable fields and hint texts are only looked up by id and get no
 * bindings. The static factories validate the root tag and build the object. The constructor
 * resolves all views and marks them dirty. setClick records a handler and flags it, and
 * executeBindings later consumes the flags under the lock and reinstalls a reused wrapper on each
 * target.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class RecyclerviewHeadvewPolicyInfoCommitBinding extends ViewDataBinding {

    /**
     * Nothing is included from other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives mapBindings the slots for views located by id: 7 to 21. Slots 0 to 6 go to the root
     * and the six click targets.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_hint1, 7);
        sViewsWithIds.put(R.id.et_name, 8);
        sViewsWithIds.put(R.id.tv_hint2, 9);
        sViewsWithIds.put(R.id.et_tel, 10);
        sViewsWithIds.put(R.id.tv_hint3, 11);
        sViewsWithIds.put(R.id.et_address, 12);
        sViewsWithIds.put(R.id.tv_hint4, 13);
        sViewsWithIds.put(R.id.et_id_no, 14);
        sViewsWithIds.put(R.id.tv_hint5, 15);
        sViewsWithIds.put(R.id.tv_hint6, 16);
        sViewsWithIds.put(R.id.et_price, 17);
        sViewsWithIds.put(R.id.tv_hint9, 18);
        sViewsWithIds.put(R.id.tv_hint7, 19);
        sViewsWithIds.put(R.id.rl_title, 20);
        sViewsWithIds.put(R.id.tv_hint17, 21);
    }

    /**
     * -1 starts every bit set. The constructor's invalidateAll then leaves only 0x2, and setClick
     * adds 0x1.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private View.OnClickListener mClick;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etIdNo;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final EditText etTel;
    @NonNull
    public final ImageView ivIdCardBack;
    @NonNull
    public final ImageView ivIdCardFront;
    @NonNull
    public final ImageView ivInvoice;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvBike;
    @NonNull
    public final TextView tvBoughtTime;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvHint17;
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
    /**
     * Reused wrapper; a handler change only replaces the target it forwards to.
     */
    private com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyInfoCommitBinding.OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;

    public RecyclerviewHeadvewPolicyInfoCommitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // One walk fills 22 slots. The EditText casts at slots 8, 10, 12, 14 and 17 require those
        // views to be editable in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.etAddress = (android.widget.EditText) bindings[12];
        this.etIdNo = (android.widget.EditText) bindings[14];
        this.etName = (android.widget.EditText) bindings[8];
        this.etPrice = (android.widget.EditText) bindings[17];
        this.etTel = (android.widget.EditText) bindings[10];
        this.ivIdCardBack = (android.widget.ImageView) bindings[2];
        this.ivIdCardBack.setTag(null);
        this.ivIdCardFront = (android.widget.ImageView) bindings[1];
        this.ivIdCardFront.setTag(null);
        this.ivInvoice = (android.widget.ImageView) bindings[6];
        this.ivInvoice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView5 is private because it has no id, yet it still receives the click listener
        // below.
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // rlTitle and the hint texts keep their tags because nothing is bound to them.
        this.rlTitle = (android.widget.RelativeLayout) bindings[20];
        this.tvBike = (android.widget.TextView) bindings[3];
        this.tvBike.setTag(null);
        this.tvBoughtTime = (android.widget.TextView) bindings[4];
        this.tvBoughtTime.setTag(null);
        this.tvHint1 = (android.widget.TextView) bindings[7];
        this.tvHint17 = (android.widget.TextView) bindings[21];
        this.tvHint2 = (android.widget.TextView) bindings[9];
        this.tvHint3 = (android.widget.TextView) bindings[11];
        this.tvHint4 = (android.widget.TextView) bindings[13];
        this.tvHint5 = (android.widget.TextView) bindings[15];
        this.tvHint6 = (android.widget.TextView) bindings[16];
        this.tvHint7 = (android.widget.TextView) bindings[19];
        this.tvHint9 = (android.widget.TextView) bindings[18];
        // Registers this binding on the root and schedules an initial rebind, so the targets get a
        // listener state before any handler is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites all flags with 0x2. Losing 0x1 is harmless because executeBindings tests both
     * bits together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports work pending whenever a dirty bit remains.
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
     * Id 15 alone maps to setClick through an unchecked cast. Other ids yield false.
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
     * The handler is visible to getClick at once, but the views change only after the requested
     * rebind executes.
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
     * With zero observed fields there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swapping the flags out under the lock keeps each change counted exactly once across
     * concurrent setClick calls.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickJavaLangObjectNullClick = mClick;
        com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyInfoCommitBinding.OnClickListenerImpl clickOnClickAndroidViewViewOnClickListener = null;

        // Example: with flags 0x2 from construction and no handler set, mClick is null, this
        // branch is skipped and every target gets null in the next block.
        if (((dirtyFlags & 0x3L) != 0) && clickJavaLangObjectNullClick != null) {
            // read Click::onClick
            if (mClickOnClickAndroidViewViewOnClickListener == null) {
                mClickOnClickAndroidViewViewOnClickListener = new com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyInfoCommitBinding.OnClickListenerImpl();
            }
            clickOnClickAndroidViewViewOnClickListener = mClickOnClickAndroidViewViewOnClickListener.setValue(clickJavaLangObjectNullClick);
        }

        // Any dirty bit rewires all six targets, not just those affected.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivIdCardBack.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.ivIdCardFront.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.ivInvoice.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
            this.tvBike.setOnClickListener(clickOnClickAndroidViewViewOnClickListener);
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
            // Only reached through a wrapper returned non-null by setValue, so value is set here.
            this.value.onClick(arg0);
        }
    }


    /**
     * Default-component shortcut for inflating against an optional parent.
     */
    @NonNull
    public static RecyclerviewHeadvewPolicyInfoCommitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyInfoCommitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (RecyclerviewHeadvewPolicyInfoCommitBinding)DataBindingUtil.<RecyclerviewHeadvewPolicyInfoCommitBinding>inflate(inflater, R.layout.recyclerview_headvew_policy_info_commit, root, attachToRoot, component);
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyInfoCommitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyInfoCommitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.recyclerview_headvew_policy_info_commit, null, false), component);
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyInfoCommitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewHeadvewPolicyInfoCommitBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The tag must equal this layout's marker string. Any other view, such as one from a
        // different layout, throws here with the offending tag.
        if (!"layout/recyclerview_headvew_policy_info_commit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewHeadvewPolicyInfoCommitBinding(component, view);
    }
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): null
    flag mapping end*/
}
