/*
 * Binds the shop mall layout, a LinearLayout root, to one nullable click listener and attaches it
 * to six views: three RelativeLayouts and three TextViews. Three ImageViews are mapped by id and
 * receive nothing. The constructor collects views through mapBindings and schedules a first
 * rebind. setClick or setVariable marks bit 0x1. executeBindings copies and clears the dirty bits
 * under the object lock, then attaches the listener through a reused OnClickListenerImpl, or null
 * when no listener is set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityShopMallBinding extends ViewDataBinding{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three ImageViews take slots 7 to 9 by resource id. Slots 1 to 6 come from binding
        // tags on the clickable views.
        sViewsWithIds.put(R.id.iv_songji, 7);
        sViewsWithIds.put(R.id.iv_tianmao, 8);
        sViewsWithIds.put(R.id.iv_songji_sn, 9);
    }
    // views
    @NonNull
    public final ImageView ivSongji;
    @NonNull
    public final ImageView ivSongjiSn;
    @NonNull
    public final ImageView ivTianmao;
    @NonNull
    public final RelativeLayout rlJd;
    @NonNull
    public final RelativeLayout rlSn;
    @NonNull
    public final RelativeLayout rlTm;
    @NonNull
    public final TextView tvSongji;
    @NonNull
    public final TextView tvSongjiSn;
    @NonNull
    public final TextView tvTianmao;
    @NonNull
    private final LinearLayout rootView;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl clickListener;

    /**
     * Bit 0x1 flags a new listener and bit 0x2 a full rebind, tested together with mask 0x3.
     * invalidateAll in the constructor turns the -1 start value into 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityShopMallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 10 slots: root 0, tagged views 1 to 6, and id-mapped ImageViews 7 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivSongji = ((ImageView)bindings[7]);
        this.ivSongjiSn = ((ImageView)bindings[9]);
        this.ivTianmao = ((ImageView)bindings[8]);
        this.rootView = ((LinearLayout) bindings[0]);
        // Binding tags are cleared only on the root and the six tagged views. The ImageViews above
        // are mapped by id and keep their tags.
        this.rootView.setTag(null);
        this.rlJd = ((RelativeLayout)bindings[1]);
        this.rlJd.setTag(null);
        this.rlSn = ((RelativeLayout)bindings[5]);
        this.rlSn.setTag(null);
        this.rlTm = ((RelativeLayout)bindings[3]);
        this.rlTm.setTag(null);
        this.tvSongji = ((TextView)bindings[2]);
        this.tvSongji.setTag(null);
        this.tvSongjiSn = ((TextView)bindings[6]);
        this.tvSongjiSn.setTag(null);
        this.tvTianmao = ((TextView)bindings[4]);
        this.tvTianmao.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll schedules the first pass,
        // which sets null listeners until setClick is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x2 alone passes the same 0x3 test that a
                // pending 0x1 would.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that setClick and executeBindings write under.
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
            // Ids other than 15 return false and leave the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // The listener is stored, bit 0x1 set, observers of id 15 notified, and a rebind
        // scheduled, so the pass finds the flag already set.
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
        // With 0 observable fields passed to the super constructor, there is no field whose change
        // could require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copy-then-clear under the lock keeps a setClick that arrives mid-pass: it sets 0x1
            // again and schedules another pass.
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl clickJavaLangObjectNullClick = null;
        View.OnClickListener Click = mClick;

        if ((dirtyFlags & 0x3L) != 0) {



                // When no listener is set, the local stays null and all six views below get null.
                // For example, setClick(null) after a real listener removes every handler.
                if (Click != null) {
                    // read click::onClick
                    clickJavaLangObjectNullClick = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(Click));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All six views share one wrapper, so the target tells them apart by the View argument
            // to onClick.
            this.rlJd.setOnClickListener(clickJavaLangObjectNullClick);
            this.rlSn.setOnClickListener(clickJavaLangObjectNullClick);
            this.rlTm.setOnClickListener(clickJavaLangObjectNullClick);
            this.tvSongji.setOnClickListener(clickJavaLangObjectNullClick);
            this.tvSongjiSn.setOnClickListener(clickJavaLangObjectNullClick);
            this.tvTianmao.setOnClickListener(clickJavaLangObjectNullClick);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The wrapper only forwards clicks. Because setValue returns null for a null target, an
         * empty wrapper never reaches setOnClickListener.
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
    public static ActivityShopMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShopMallBinding)DataBindingUtil.<ActivityShopMallBinding>inflate(inflater, R.layout.activity_shop_mall, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShopMallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_shop_mall, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShopMallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopMallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must be tagged "layout/activity_shop_mall_0". Otherwise a RuntimeException
        // reports the tag it actually found.
        if (!"layout/activity_shop_mall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShopMallBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
