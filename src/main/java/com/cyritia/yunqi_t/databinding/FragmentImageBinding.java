/*
 * Wraps the fragment_image layout, a LinearLayout root with a single ImageView exposed as ivImg.
 * Static inflate and bind create instances, and bind accepts only a root tagged with this layout's
 * tag string. With no variables to bind, invalidateAll sets one dirty bit and executeBindings just
 * clears it again.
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

import com.cyritia.yunqi_t.R;

public class FragmentImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, located by its tag; slot 1 is the image, located by id through
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivImg = (ImageView)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the root's tag, the one view found by tag.
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because there is nothing finer-grained to track.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables exist here; the id and value are never read.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            // No view is updated; resetting the flag lets hasPendingBindings return false
            // afterwards.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentImageBinding)DataBindingUtil.<FragmentImageBinding>inflate(inflater, R.layout.fragment_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_image, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this string, including a null tag, ends in a
        // RuntimeException.
        if (!"layout/fragment_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentImageBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, the method always reports no change.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the image's id to slot 1 for mapBindings.
        sViewsWithIds.put(R.id.iv_img, 1);
    }
}
