/*
 * Binds the inspect screen's layout (root, loading, result and content containers, logo image and
 * hint texts) to typed fields, and wires one click listener to rlDoInAgain. The constructor runs
 * mapBindings once to fill all fields, then marks everything dirty. setClick stores the listener,
 * sets a dirty bit and schedules a rebind. executeBindings takes and clears the dirty bits under a
 * lock on this object and pushes the current listener, or null, onto rlDoInAgain.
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

import com.cyritia.yunqi_t.R;

public class ActivityInspectBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Slots 2 to 13 are found by id. Slot 1 (rlDoInAgain) is found through its binding tag and
        // slot 0 is the root, so the count of 14 passed to mapBindings must stay one above the
        // last slot here.
        VIEWS_WITH_IDS.put(R.id.rl_data, 2);
        VIEWS_WITH_IDS.put(R.id.rl_loading, 3);
        VIEWS_WITH_IDS.put(R.id.rl_logo_content, 4);
        VIEWS_WITH_IDS.put(R.id.iv_logo_circle, 5);
        VIEWS_WITH_IDS.put(R.id.tv_loading_progress, 6);
        VIEWS_WITH_IDS.put(R.id.tv_inspect_hint, 7);
        VIEWS_WITH_IDS.put(R.id.tv_check_time, 8);
        VIEWS_WITH_IDS.put(R.id.tv_ng_hint, 9);
        VIEWS_WITH_IDS.put(R.id.rl_inspect_ing, 10);
        VIEWS_WITH_IDS.put(R.id.rl_inspect_ok, 11);
        VIEWS_WITH_IDS.put(R.id.rl_inspect_ng, 12);
        VIEWS_WITH_IDS.put(R.id.rl_main_fragment, 13);
    }
    @NonNull
    public final android.widget.ImageView ivLogoCircle;
    @NonNull
    private final android.widget.RelativeLayout rootView;
    // views
    @NonNull
    public final android.widget.RelativeLayout rlData;
    @NonNull
    public final android.widget.RelativeLayout rlDoInAgain;
    @NonNull
    public final android.widget.RelativeLayout rlInspectIng;
    @NonNull
    public final android.widget.RelativeLayout rlInspectNg;
    @NonNull
    public final android.widget.RelativeLayout rlInspectOk;
    @NonNull
    public final android.widget.RelativeLayout rlLoading;
    @NonNull
    public final android.widget.RelativeLayout rlLogoContent;
    @NonNull
    public final android.widget.RelativeLayout rlMainFragment;
    @NonNull
    public final android.widget.TextView tvCheckTime;
    @NonNull
    public final android.widget.TextView tvInspectHint;
    @NonNull
    public final android.widget.TextView tvLoadingProgress;
    @NonNull
    public final android.widget.TextView tvNgHint;
    // variables
    private android.view.View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickListener;
    // dirty bits, see flag mapping below
    private long mDirtyFlags = -1L;

    public ActivityInspectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every field below is read from this array by the slot assigned above. Moving a view to
        // another slot without changing its index here would cast the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS);
        this.ivLogoCircle = (android.widget.ImageView) bindings[5];
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.rlData = (android.widget.RelativeLayout) bindings[2];
        this.rlDoInAgain = (android.widget.RelativeLayout) bindings[1];
        // Only the root and rlDoInAgain had binding tags, so only those two are cleared. Views
        // found by id keep their tags.
        this.rlDoInAgain.setTag(null);
        this.rlInspectIng = (android.widget.RelativeLayout) bindings[10];
        this.rlInspectNg = (android.widget.RelativeLayout) bindings[12];
        this.rlInspectOk = (android.widget.RelativeLayout) bindings[11];
        this.rlLoading = (android.widget.RelativeLayout) bindings[3];
        this.rlLogoContent = (android.widget.RelativeLayout) bindings[4];
        this.rlMainFragment = (android.widget.RelativeLayout) bindings[13];
        this.tvCheckTime = (android.widget.TextView) bindings[8];
        this.tvInspectHint = (android.widget.TextView) bindings[7];
        this.tvLoadingProgress = (android.widget.TextView) bindings[6];
        this.tvNgHint = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Ensures the first pass sets rlDoInAgain's listener state even if setClick was never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit has no variable of its own. It only makes the 0x3 test in
                // executeBindings pass on a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll or setClick until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the only variable this layout takes. Any other id returns false so the caller
        // can tell it was not applied.
        if (variableId == 15) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies anything observing the binding itself, then schedules executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClick() {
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
            // The flags are taken and reset in one locked step. A setClick that arrives after this
            // point sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click
        android.view.View.OnClickListener Click = mClick;
        // Click::onClick(android.view.View)
        android.view.View.OnClickListener ClickOnClickAndroidViewViewCallback = null;

        ClickJavaLangObjectNull = (Click) != (null);
        // For example, the first pass has flags 0x2 and 0x2 & 0x3 = 0x2, so a non-null Click is
        // wrapped; a null Click leaves the callback null.
        if ((dirtyFlags & 0x3L) != 0 && ClickJavaLangObjectNull) {


            if (mClickListener == null) {
                // The wrapper is created lazily, once, and reused on later passes.
                mClickListener = new OnClickListenerImpl();
            }
            ClickOnClickAndroidViewViewCallback = mClickListener.setValue(Click);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Also runs for a null callback, so clearing Click detaches the listener from
            // rlDoInAgain.
            this.rlDoInAgain.setOnClickListener(ClickOnClickAndroidViewViewCallback);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A non-null value returns the wrapper itself, so the view keeps the same listener
            // object across changes.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    @NonNull
    public static ActivityInspectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInspectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInspectBinding)DataBindingUtil.inflate(inflater, com.cyritia.yunqi_t.R.layout.activity_inspect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInspectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInspectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag in bind.
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.activity_inspect, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInspectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInspectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout throws rather than
        // being mis-bound.
        if (!"layout/activity_inspect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInspectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): null
    flag mapping end*/
}
