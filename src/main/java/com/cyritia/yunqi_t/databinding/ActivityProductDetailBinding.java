/*
 * Holds direct references to the views of the product-detail layout so callers can fill the pager,
 * indicator and texts themselves. Every inflate and bind overload ends in either
 * DataBindingUtil.inflate or the tag-checking bind, which builds the binding. The constructor maps
 * the layout's views into an array once, keeps each view in a field, records the binding on the
 * root and schedules a first pass. With no variables or observed fields, each later pass only
 * clears the dirty flag.
 */
package com.cyritia.yunqi_t.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.relex.circleindicator.CircleIndicator;

import com.cyritia.yunqi_t.R;

/**
 * Binds the product layout: the image pager with its dot indicator, and the name, price and
 * description texts.
 */
public class ActivityProductDetailBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layout, so mapBindings has nothing to resolve
     * across includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns; it is filled in the static
     * block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * There is no variable, so the only flag is 1, a full rebind.
     */
    private long mDirtyFlags;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView productSellPrice;
    @NonNull
    public final TextView tvProductDesc;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final ViewPager viewPager;

    static {
        // Slots 1 to 5 are found by view id; slot 0 is left for the root, which is found through
        // its tag instead.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.tv_product_name, 3);
        sViewsWithIds.put(R.id.product_sell_price, 4);
        sViewsWithIds.put(R.id.tv_product_desc, 5);
    }

    public ActivityProductDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Minus one sets every bit, so the binding counts as dirty until invalidateAll narrows the
        // value to 1 below.
        this.mDirtyFlags = -1;
        // 6 is the highest slot (5) plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException; for example, slot 2 must hold a CircleIndicator.
        this.indicator = (CircleIndicator) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags used for mapping are cleared afterwards.
        this.mboundView0.setTag(null);
        // Views found by id keep their tags; only the root is cleared above.
        this.productSellPrice = (TextView) bindings[4];
        this.tvProductDesc = (TextView) bindings[5];
        this.tvProductName = (TextView) bindings[3];
        this.viewPager = (ViewPager) bindings[1];
        // Records this binding on the root view, so a later DataBindingUtil lookup on that view
        // can find it.
        setRootTag(root);
        // Sets the flag to 1 and asks for the first pass.
        invalidateAll();
    }

    /**
     * Resets the flags to 1 and schedules a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the minus one set in the constructor.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed here, so no field change ever asks for a rebind.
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
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each overload without a component passes the default component to the overload that
        // takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for this
        // layout id.
        return (ActivityProductDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_product_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root stays unattached, and then relies on bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_product_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityProductDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProductDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag or a RuntimeException is thrown.
        if ("layout/activity_product_detail_0".equals(view.getTag())) {
            return new ActivityProductDetailBinding(bindingComponent, view);
        }
        // If the view has no tag, the message reads "null".
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
