/*
 * Keeps typed references to the views of the recyclerview_item_trace layout, together with a
 * TraceBean variable. These are the RelativeLayout root, an inner RelativeLayout, an ImageView and
 * four TextViews. The static inflate overloads and bind lead to the constructor, which collects
 * the views through mapBindings and sViewsWithIds, then calls invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under synchronized(this): the first
 * sets it and requests a rebind, the last reads and clears it. setTraceBean and getTraceBean store
 * and return the reference without touching any view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.TraceBean;

public class RecyclerviewItemTraceBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each of the six view ids its slot in the mapBindings array; slot 0 holds the root, so
     * slots run 1 to 6 and the array has 7 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_devide1, 1);
        sViewsWithIds.put(R.id.tv_devide2, 2);
        sViewsWithIds.put(R.id.rl_item, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.tv_trace_name, 5);
        sViewsWithIds.put(R.id.tv_trace_time, 6);
    }

    // views
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlItem;
    @NonNull
    public final TextView tvDevide1;
    @NonNull
    public final TextView tvDevide2;
    @NonNull
    public final TextView tvTraceName;
    @NonNull
    public final TextView tvTraceTime;
    // variables
    @Nullable
    private TraceBean mTraceBean;

    public RecyclerviewItemTraceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable local fields, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // Each slot is filled with the view found under root for its id; the casts that follow
        // assume the layout has these types at these ids, otherwise ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removing the root's layout tag means a later bind on this same view no longer matches
        // the expected tag and throws.
        this.mboundView0.setTag(null);
        this.rlItem = (RelativeLayout) bindings[3];
        this.tvDevide1 = (TextView) bindings[1];
        this.tvDevide2 = (TextView) bindings[2];
        this.tvTraceName = (TextView) bindings[5];
        this.tvTraceTime = (TextView) bindings[6];
        // Records this binding on root so it can be found from the view.
        setRootTag(root);
        // mDirtyFlags is already all ones from its initializer here; invalidateAll replaces it
        // with 0x2 and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // Requested outside the synchronized block; the base class later runs executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings zeroes the word, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // For example, setVariable(14, bean) stores bean and returns true, while any other id
        // returns false and leaves mTraceBean as it was; null is stored as is, and an object of
        // another type fails the cast.
        boolean variableSet = true;
        // 14 is the generated binding id of the "traceBean" variable
        if (14 == variableId) {
            setTraceBean((TraceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTraceBean(@Nullable TraceBean TraceBean) {
        // Plain assignment: no dirty bit is set and no rebind is requested.
        this.mTraceBean = TraceBean;
    }

    @Nullable
    public TraceBean getTraceBean() {
        return mTraceBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step keeps an invalidateAll that arrives in between
        // from being dropped; the copied flags update no view.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static RecyclerviewItemTraceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemTraceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns its binding; root may be
        // null, and with attachToRoot false it only supplies layout params.
        return (RecyclerviewItemTraceBinding)DataBindingUtil.<RecyclerviewItemTraceBinding>inflate(inflater, R.layout.recyclerview_item_trace, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemTraceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemTraceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.recyclerview_item_trace, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemTraceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemTraceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or differs from this layout's tag throws a RuntimeException
        // that includes the tag found.
        if (!"layout/recyclerview_item_trace_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemTraceBinding(bindingComponent, view);
    }
}
