/*
 * Holds typed references to the views of the speed screen layout, which has a map view and several
 * text and image views, and gives one caller-supplied click listener to the back icon and the two
 * title-bar text views. A static inflate or bind method checks the root's layout tag and builds
 * the binding. The constructor resolves every view in one mapBindings pass and schedules a first
 * rebind. setClick or setVariable stores the listener and sets dirty bit 0x1, invalidateAll sets
 * 0x2, and executeBindings consumes either bit under the object lock and puts a shared wrapper
 * listener, or null, on the three views.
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

import com.amap.api.maps.MapView;
import com.cyritia.yunqi_t.R;

public class ActivitySpeedBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title, 4);
        sViewsWithIds.put(R.id.commen_bar_title, 5);
        sViewsWithIds.put(R.id.iv_right, 6);
        sViewsWithIds.put(R.id.rl_score, 7);
        sViewsWithIds.put(R.id.iv_score, 8);
        sViewsWithIds.put(R.id.tv_realtime_speed, 9);
        sViewsWithIds.put(R.id.tv_mileage, 10);
        sViewsWithIds.put(R.id.tv_time, 11);
        sViewsWithIds.put(R.id.tv_areavage_speed, 12);
        sViewsWithIds.put(R.id.mv_rideTime_mapView, 13);
    }
    // views
    @NonNull
    public final ImageView commenBarBack;
    @NonNull
    public final TextView commenBarTitle;
    @NonNull
    public final TextView commenBarTvLeft;
    @NonNull
    public final TextView commenBarTvRight;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final ImageView ivScore;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final MapView mvRideTimeMapView;
    @NonNull
    public final RelativeLayout rlScore;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvAreavageSpeed;
    @NonNull
    public final TextView tvMileage;
    @NonNull
    public final TextView tvRealtimeSpeed;
    @NonNull
    public final TextView tvTime;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickListener;

    public ActivitySpeedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the slot count: the root at index 0 plus 13 child views at indices 1 to 13, so
        // each cast below reads a fixed slot. The count, sViewsWithIds and the casts must change
        // together if the layout's views change.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.commenBarBack = (ImageView) bindings[1];
        // The tag is cleared after mapBindings has read it, so this view's plain tag is null once
        // the binding exists.
        this.commenBarBack.setTag(null);
        this.commenBarTitle = (TextView) bindings[5];
        this.commenBarTvLeft = (TextView) bindings[2];
        this.commenBarTvLeft.setTag(null);
        this.commenBarTvRight = (TextView) bindings[3];
        this.commenBarTvRight.setTag(null);
        this.ivRight = (ImageView) bindings[6];
        this.ivScore = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mvRideTimeMapView = (MapView) bindings[13];
        this.rlScore = (RelativeLayout) bindings[7];
        this.rlTitle = (RelativeLayout) bindings[4];
        this.tvAreavageSpeed = (TextView) bindings[12];
        this.tvMileage = (TextView) bindings[10];
        this.tvRealtimeSpeed = (TextView) bindings[9];
        this.tvTime = (TextView) bindings[11];
        setRootTag(root);
        // Runs after every field is assigned, because the rebind it schedules reads them. It also
        // replaces the all-ones initial flag value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full rebind already covers the 0x1 click bit:
                // executeBindings tests both bits together.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from the constructor, invalidateAll or setClick, counts as
            // pending until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the only variable this layout accepts. Any other id returns false and changes
        // nothing. A value that is not a View.OnClickListener fails the cast with
        // ClassCastException.
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        // The bit is set under the same lock that executeBindings uses to snapshot and clear, so a
        // change made during a binding pass marks a new pass instead of being lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of id 15 before the rebind is scheduled. The views
        // themselves change only when executeBindings runs.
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
        // Copies and zeroes the flags atomically. The rest of the pass works from the local copy,
        // so bits set by a concurrent setClick survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener javaLangObjectNullViewOnClickCloneListener = null;
        android.view.View.OnClickListener Click = mClick;

        // Mask 0x3 matches either the click bit or the full-rebind bit. With flags 0x1 after
        // setClick, 0x1 & 0x3 = 0x1, so the listener is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null listener leaves the local null, so the three views below get
                // setOnClickListener(null) and lose any earlier listener.
                if (Click != null) {
                    // reuse a single wrapper around the current click listener
                    javaLangObjectNullViewOnClickCloneListener = (((mClickListener == null) ? (mClickListener = new OnClickListenerImpl()) : mClickListener).setValue(Click));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same wrapper instance goes to all three views, so a later non-null setClick only
            // swaps the listener wrapped inside it.
            this.commenBarBack.setOnClickListener(javaLangObjectNullViewOnClickCloneListener);
            this.commenBarTvLeft.setOnClickListener(javaLangObjectNullViewOnClickCloneListener);
            this.commenBarTvRight.setOnClickListener(javaLangObjectNullViewOnClickCloneListener);
        }
    }
    // dirty flags: 0x1 click changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the parent and the attach choice through to DataBindingUtil, which inflates the
        // layout and returns this binding type.
        return (ActivitySpeedBinding)DataBindingUtil.<ActivitySpeedBinding>inflate(inflater, com.cyritia.yunqi_t.R.layout.activity_speed, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so layout params declared on the root
        // element are not applied. The result then goes through bind for the tag check.
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.activity_speed, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySpeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySpeedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. A view from another layout, or one with no
        // tag, throws RuntimeException here instead of failing later on a cast.
        if (!"layout/activity_speed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySpeedBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null delegate, so the result can go straight to
            // setOnClickListener and clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to the current delegate. executeBindings hands this object out only after
            // setValue has been given a non-null listener.
            this.value.onClick(view);
        }
    }
}
