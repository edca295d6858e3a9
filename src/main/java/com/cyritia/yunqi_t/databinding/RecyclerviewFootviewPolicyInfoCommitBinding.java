/*
 * Wraps the recyclerview_footview_policy_info_commit layout, giving typed fields for its root, a
 * LinearLayout and two TextViews. The constructor resolves them through the id map, marks the
 * state dirty and requests a rebind. setClick only stores a listener that getClick returns, and
 * executeBindings only clears the dirty flags, so any click handling on tvUpload has to be set up
 * through the public fields.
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

public class RecyclerviewFootviewPolicyInfoCommitBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Resource id to array slot: R.id.ll_content_root goes to slot 1, tv_footview_divide to
        // slot 2 and tv_upload to slot 3. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_content_root, 1);
        sViewsWithIds.put(R.id.tv_footview_divide, 2);
        sViewsWithIds.put(R.id.tv_upload, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llContentRoot;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvFootviewDivide;
    @NonNull
    public final android.widget.TextView tvUpload;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClick;

    public RecyclerviewFootviewPolicyInfoCommitBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the three id-mapped views. Each index cast below must be under 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llContentRoot = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root has its tag cleared, because the other three views are found by id.
        this.mboundView0.setTag(null);
        this.tvFootviewDivide = (android.widget.TextView) bindings[2];
        this.tvUpload = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 keeps hasPendingBindings true until executeBindings runs.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is handled, by storing it through setClick. Any other id returns false.
        if (15 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener without setting a dirty bit or requesting a rebind, and none of the four
     * views is given it here.
     */
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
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
                // Reading and zeroing the flags inside the lock is all this pass does. Example:
                // 0x2 after the constructor becomes 0, and hasPendingBindings then reports false.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecyclerviewFootviewPolicyInfoCommitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerviewFootviewPolicyInfoCommitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RecyclerviewFootviewPolicyInfoCommitBinding) DataBindingUtil.inflate(inflater, R.layout.recyclerview_footview_policy_info_commit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecyclerviewFootviewPolicyInfoCommitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerviewFootviewPolicyInfoCommitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check the root tag before building the
        // binding.
        return bind(inflater.inflate(R.layout.recyclerview_footview_policy_info_commit, null, false), bindingComponent);
    }

    @NonNull
    public static RecyclerviewFootviewPolicyInfoCommitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerviewFootviewPolicyInfoCommitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than layout/recyclerview_footview_policy_info_commit_0, null included,
        // makes bind throw a RuntimeException that shows the tag found.
        if (!"layout/recyclerview_footview_policy_info_commit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewFootviewPolicyInfoCommitBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
