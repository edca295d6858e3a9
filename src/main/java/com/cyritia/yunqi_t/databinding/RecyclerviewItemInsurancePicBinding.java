/*
 * Gives typed access to the title layout, two images and four text views of an insurance picture
 * row, and holds an InsurancePic variable. Every inflate and bind path ends in the constructor,
 * which maps seven views and the root into slots and then calls invalidateAll. mDirtyFlags,
 * changed under the object's lock, records whether a rebind is due.
 */
package com.cyritia.yunqi_t.databinding;

import android.databinding.DataBindingComponent;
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
import com.cyritia.yunqi_t.entity.InsurancePic;

public class RecyclerviewItemInsurancePicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids take slots 1 to 7 after the root in slot 0, which is why the constructor asks
        // mapBindings for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.tv_hint7, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_hint1, 4);
        sViewsWithIds.put(R.id.tv_hint, 5);
        sViewsWithIds.put(R.id.iv_pic, 6);
        sViewsWithIds.put(R.id.tv_desc, 7);
    }
    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvHint7;
    // variables
    @Nullable
    private InsurancePic mInsurancePic;

    @NonNull
    private final LinearLayout mboundView0;
    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change is ever handled here.
        return false;
    }
    // getters
    @Nullable
    public InsurancePic getInsurancePic() {
        return mInsurancePic;
    }
    // setters
    public void setInsurancePic(@Nullable InsurancePic InsurancePic) {
        // Only stores the reference; the flags and the views stay as they are.
        this.mInsurancePic = InsurancePic;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 marks the bindings as due; requestRebind then has the base class
                // schedule executeBindings.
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
        // Only variable id 8 is taken. Other ids return false, and a value of another type for id
        // 8 throws ClassCastException.
        if (8 == variableId) {
            setInsurancePic((InsurancePic) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset share one lock, so no flag can be raised between the read and the reset
        // and then be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at first; the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public static RecyclerviewItemInsurancePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInsurancePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds. With attachToRoot true the row is added to root;
        // otherwise root only supplies layout parameters.
        return ( RecyclerviewItemInsurancePicBinding ) android.databinding.DataBindingUtil.<RecyclerviewItemInsurancePicBinding>inflate(inflater, R.layout.recyclerview_item_insurance_pic, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemInsurancePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInsurancePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.recyclerview_item_insurance_pic, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemInsurancePicBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemInsurancePicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this string throws, including a root already bound
        // here, since the constructor nulls its tag.
        if (!"layout/recyclerview_item_insurance_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemInsurancePicBinding(bindingComponent, view);
    }
    public RecyclerviewItemInsurancePicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[3];
        this.ivPic = (ImageView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tag after mapping is what makes a second bind on this root fail.
        this.mboundView0.setTag(null);
        this.rlTitle = (RelativeLayout) bindings[1];
        this.tvDesc = (TextView) bindings[7];
        this.tvHint = (TextView) bindings[5];
        this.tvHint1 = (TextView) bindings[4];
        this.tvHint7 = (TextView) bindings[2];
        // Links this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }
}
