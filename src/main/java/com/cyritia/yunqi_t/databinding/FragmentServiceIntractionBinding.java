/*
 * Wraps the fragment_service_intraction layout, whose root is a ScrollView containing an ImageView
 * exposed as topImg. Static inflate and bind build instances, and bind first confirms the root
 * carries this layout's tag string. Because nothing is bound to variables, the constructor's
 * invalidateAll just sets a dirty bit, and executeBindings clears it without touching any view.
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
import android.widget.ScrollView;

import com.cyritia.yunqi_t.R;

public class FragmentServiceIntractionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final ImageView topImg;

    public FragmentServiceIntractionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The root fills slot 0 through its tag, and the top image fills slot 1 through the id map
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView)bindings[0];
        // The root's tag is cleared because it is the view located by tag.
        this.mboundView0.setTag((Object)null);
        this.topImg = (ImageView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Setting the single bit marks a pass as pending; hasPendingBindings reads it.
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
     * Nothing is bindable in this layout, so neither argument is used.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Only the flag changes, so after one pass hasPendingBindings returns false until
            // invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static FragmentServiceIntractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceIntractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentServiceIntractionBinding)DataBindingUtil.<FragmentServiceIntractionBinding>inflate(inflater, R.layout.fragment_service_intraction, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentServiceIntractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceIntractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_service_intraction, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentServiceIntractionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceIntractionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Roots from other layouts carry a different tag and are rejected with a RuntimeException.
        if (!"layout/fragment_service_intraction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentServiceIntractionBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The id of the top image is mapped to slot 1 of the bindings array.
        sViewsWithIds.put(R.id.top_img, 1);
    }
}
