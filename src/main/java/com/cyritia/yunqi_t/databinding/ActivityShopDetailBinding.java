/*
 * Binds the shop detail layout, a ScrollView root with ten child views, to one nullable click
 * listener. Only ivCallPhones receives the listener. The other views are exposed as fields for
 * callers to fill. Views are collected once in the constructor through mapBindings. setClick or
 * setVariable marks bit 0x1 and schedules a rebind. executeBindings copies and clears the dirty
 * bits under the object lock, then attaches the listener through a reused OnClickListenerImpl, or
 * attaches null when no listener is set.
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
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.widget.NoScrollRecyclerview;

public class ActivityShopDetailBinding extends ViewDataBinding{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Nine views, slots 2 to 10, are found by resource id. Only the root (slot 0) and
        // ivCallPhones (slot 1) come from binding tags.
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.tv_fact_name, 3);
        sViewsWithIds.put(R.id.tv_store_addr, 4);
        sViewsWithIds.put(R.id.tv_distance, 5);
        sViewsWithIds.put(R.id.tv_store_desc, 6);
        sViewsWithIds.put(R.id.tv_store_office_time, 7);
        sViewsWithIds.put(R.id.tv_store_keep_name, 8);
        sViewsWithIds.put(R.id.tv_store_tel, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }
    // views
    @NonNull
    public final ImageView ivCallPhones;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final NoScrollRecyclerview recyclerView;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvFactName;
    @NonNull
    public final TextView tvStoreAddr;
    @NonNull
    public final TextView tvStoreDesc;
    @NonNull
    public final TextView tvStoreKeepName;
    @NonNull
    public final TextView tvStoreOfficeTime;
    @NonNull
    public final TextView tvStoreTel;
    @NonNull
    private final ScrollView rootView;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl clickListener;

    /**
     * Bit 0x1 marks a new click listener and bit 0x2 a full rebind. executeBindings runs its work
     * when either bit is set (mask 0x3). The constructor's invalidateAll resets the -1 start value
     * to 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityShopDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 11 slots: the root, ivCallPhones, and the nine id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivCallPhones = ((ImageView)bindings[1]);
        // Only tag-mapped views have their binding tag cleared. The id-mapped views below keep
        // whatever tag they have.
        this.ivCallPhones.setTag(null);
        this.ivHead = ((ImageView)bindings[2]);
        this.rootView = ((ScrollView) bindings[0]);
        this.rootView.setTag(null);
        this.recyclerView = ((NoScrollRecyclerview)bindings[10]);
        this.tvDistance = ((TextView)bindings[5]);
        this.tvFactName = ((TextView)bindings[3]);
        this.tvStoreAddr = ((TextView)bindings[4]);
        this.tvStoreDesc = ((TextView)bindings[6]);
        this.tvStoreKeepName = ((TextView)bindings[8]);
        this.tvStoreOfficeTime = ((TextView)bindings[7]);
        this.tvStoreTel = ((TextView)bindings[9]);
        // setRootTag stores this binding on the root view. invalidateAll then schedules a first
        // pass, which attaches null to ivCallPhones while no listener is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 covers any pending 0x1, because executeBindings tests both bits
                // together.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock under which setClick and executeBindings write dirtyFlags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the binding id of the "click" variable
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            // An unknown id changes nothing and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // Stores the listener, marks bit 0x1, notifies observers of id 15 and schedules a rebind,
        // in that order, so the flag is set before the pass runs.
        this.mClick = Click;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 was passed to the super constructor), so this
        // never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock means a setClick during this pass sets 0x1 again and gets
            // its own pass.
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl clickJavaLangObjectNullClick = null;
        View.OnClickListener Click = mClick;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null listener leaves the local null, so ivCallPhones gets
                // setOnClickListener(null) and any earlier handler is removed.
                if (Click != null) {
                    // read click::onClick
                    clickJavaLangObjectNullClick = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(Click));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only this view is wired. The recyclerView and the text views receive nothing from
            // this method.
            this.ivCallPhones.setOnClickListener(clickJavaLangObjectNullClick);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Passes each click through to the target set by setValue. setValue returns null for a
         * null target, so no wrapper is attached without one.
         */
        private View.OnClickListener value;
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    @NonNull
    public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument, DataBindingUtil's default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShopDetailBinding)DataBindingUtil.<ActivityShopDetailBinding>inflate(inflater, R.layout.activity_shop_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the tag in bind.
        return bind(inflater.inflate(R.layout.activity_shop_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShopDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_shop_detail_0" is accepted. Any other tag, or none,
        // throws a RuntimeException that includes the tag it found.
        if (!"layout/activity_shop_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShopDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
