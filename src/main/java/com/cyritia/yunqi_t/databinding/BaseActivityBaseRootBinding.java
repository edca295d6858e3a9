/*
 * Exposes the common title-bar frame as typed fields: the back ImageView, two TextViews and a
 * FrameLayout container. Construction maps the four id'd views into slots 1 to 4 around the root
 * in slot 0, clears the root tag, registers the binding on the root and asks for a first rebind.
 * No variable feeds any of these views, so any text, image or listener on them must be set through
 * the fields, and the rebind pass only resets the dirty flag under the instance lock.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

/**
 * Binds the frame of the activities that show the common title bar: the bar with its back
 * image, title and right text, and the container the screen's own layout is put into.
 */
public class BaseActivityBaseRootBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow the order the ids are put below: back 1, title 2, right text 3, content 4; the
     * constructor reads the bindings array with these same indices, so the two must change
     * together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * There is no variable, so the only flag is 1, a full rebind.
     */
    private long mDirtyFlags;
    @NonNull
    public final FrameLayout baseContent;
    @NonNull
    public final ImageView commenBarBack;
    @NonNull
    public final TextView commenBarTitle;
    @NonNull
    public final TextView commenBarTvRight;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.commen_bar_back, 1);
        sViewsWithIds.put(R.id.commen_bar_title, 2);
        sViewsWithIds.put(R.id.commen_bar_tv_right, 3);
        sViewsWithIds.put(R.id.base_content, 4);
    }

    public BaseActivityBaseRootBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll below replaces them with 1.
        this.mDirtyFlags = -1;
        // 5 is the highest slot (4) plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast must match the view type found at that id in the layout, or construction fails
        // with a ClassCastException.
        this.baseContent = (FrameLayout) bindings[4];
        this.commenBarBack = (ImageView) bindings[1];
        this.commenBarTitle = (TextView) bindings[2];
        this.commenBarTvRight = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Without this reset, bind would accept the same root twice; with it, a second bind sees a
        // null tag and throws.
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to 1 and schedules a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit in use, so plain assignment rather than OR loses nothing.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind was requested but executeBindings has not yet run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Nothing observable is tracked, so this never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variable is declared, so every id is accepted and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass: no view is bound from a variable.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BaseActivityBaseRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseActivityBaseRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil choosing the binding class from this layout resource.
        return (BaseActivityBaseRootBinding) DataBindingUtil.inflate(inflater, R.layout.base_activity_base_root, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BaseActivityBaseRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseActivityBaseRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Bypasses DataBindingUtil and checks the tag directly through bind.
        return bind(inflater.inflate(R.layout.base_activity_base_root, null, false), bindingComponent);
    }

    @NonNull
    public static BaseActivityBaseRootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseActivityBaseRootBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag ends in _0; any other value, null included, falls through to the
        // exception, whose message shows the tag actually found.
        if ("layout/base_activity_base_root_0".equals(view.getTag())) {
            return new BaseActivityBaseRootBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
