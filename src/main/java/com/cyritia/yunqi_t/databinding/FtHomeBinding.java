/*
 * Wraps the views of the home layout so callers can reach each widget through a typed field and
 * wire all tappable views to one click handler. The constructor finds fifteen views by their
 * binding tags (slots 1 to 15) and nineteen more by resource id (slots 16 to 34), then schedules a
 * first binding pass. setClick or setVariable stores the handler and marks the dirty flags. A
 * later executeBindings pass reads and clears those flags and pushes one shared wrapper, or null,
 * onto every tappable view. The static inflate and bind helpers are the entry points; bind accepts
 * only a root carrying this layout's tag.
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

/**
 * Binds the home layout: the map with its buttons, the title bar, and the dashboard that slides
 * over the map (power, lock state, mileage, weather, start and defence buttons). One click
 * listener is sent to the fifteen tappable views.
 */
public class FtHomeBinding extends ViewDataBinding {
    /**
     * No included layouts are declared, so mapBindings gets null and walks only this layout's own
     * views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to binding-array slots for views that have an id but no binding tag;
     * the static block below fills it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Created lazily on the first pass that has a non-null handler, then reused so later passes
     * swap the delegate instead of allocating a new wrapper.
     */
    private OnClickListenerImpl mClickListener;
    /**
     * Value 1 means the click variable changed and value 2 means a full rebind; executeBindings
     * checks both with the mask 3.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView dashMenuBg;
    @NonNull
    public final ImageView dashRing;
    @NonNull
    public final ImageView dashScan;
    @NonNull
    public final ImageView electricFence;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivLocation;
    @NonNull
    public final ImageView ivLockStatus;
    @NonNull
    public final ImageView ivMessage;
    @NonNull
    public final TextView ivPower;
    @NonNull
    public final TextView ivPower2;
    @NonNull
    public final ImageView ivTitle;
    @NonNull
    public final ImageView ivWeather;
    @NonNull
    public final ImageView ivZoomBig;
    @NonNull
    public final ImageView ivZoomSmall;
    @NonNull
    public final LinearLayout llDash;
    @NonNull
    public final MapView mapView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlDashboard;
    @NonNull
    public final RelativeLayout rlDefence;
    @NonNull
    public final RelativeLayout rlSpeedBoard;
    @NonNull
    public final RelativeLayout rlStart;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RelativeLayout rlUpDown;
    @NonNull
    public final TextView tvDefence;
    @NonNull
    public final TextView tvDefence2;
    @NonNull
    public final TextView tvFindbike;
    @NonNull
    public final TextView tvMileage;
    @NonNull
    public final TextView tvMileageToday;
    @NonNull
    public final TextView tvMileageTotal;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final TextView tvStartup;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvWeather;
    @NonNull
    public final TextView tvWeilan;

    /**
     * All fifteen views share one instance, so the delegate learns which view was tapped only from
     * the View argument.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        /**
         * Returning null for a null delegate lets the views drop their listener entirely.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Forwards to the current delegate; executeBindings installs this wrapper only after
         * setValue was given a non-null handler.
         */
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        // Slots 16 to 34 are found by id; slots 1 to 15 come from binding tags and are exactly the
        // views that receive the click listener.
        sViewsWithIds.put(R.id.map_view, 16);
        sViewsWithIds.put(R.id.rl_title, 17);
        sViewsWithIds.put(R.id.rl_dashboard, 18);
        sViewsWithIds.put(R.id.iv_arrow, 19);
        sViewsWithIds.put(R.id.iv_lock_status, 20);
        sViewsWithIds.put(R.id.iv_power, 21);
        sViewsWithIds.put(R.id.iv_power2, 22);
        sViewsWithIds.put(R.id.dash_menu_bg, 23);
        sViewsWithIds.put(R.id.dash_ring, 24);
        sViewsWithIds.put(R.id.dash_scan, 25);
        sViewsWithIds.put(R.id.electric_fence, 26);
        sViewsWithIds.put(R.id.iv_weather, 27);
        sViewsWithIds.put(R.id.tv_weather, 28);
        sViewsWithIds.put(R.id.tv_defence, 29);
        sViewsWithIds.put(R.id.tv_defence2, 30);
        sViewsWithIds.put(R.id.tv_startup, 31);
        sViewsWithIds.put(R.id.tv_mileage, 32);
        sViewsWithIds.put(R.id.tv_mileage_today, 33);
        sViewsWithIds.put(R.id.tv_mileage_total, 34);
    }

    public FtHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Setting -1 marks every bit dirty while the views are mapped; invalidateAll at the end
        // replaces it with 2.
        this.mDirtyFlags = -1;
        // 35 is the highest slot (34) plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        // Only views found through binding tags (slots 0 to 15) get setTag(null); views found by
        // id keep whatever tag the layout gave them.
        this.dashMenuBg = (ImageView) bindings[23];
        this.dashRing = (ImageView) bindings[24];
        this.dashScan = (ImageView) bindings[25];
        this.electricFence = (ImageView) bindings[26];
        this.ivArrow = (ImageView) bindings[19];
        this.ivLocation = (ImageView) bindings[1];
        this.ivLocation.setTag(null);
        this.ivLockStatus = (ImageView) bindings[20];
        this.ivMessage = (ImageView) bindings[2];
        this.ivMessage.setTag(null);
        this.ivPower = (TextView) bindings[21];
        this.ivPower2 = (TextView) bindings[22];
        this.ivTitle = (ImageView) bindings[3];
        this.ivTitle.setTag(null);
        this.ivWeather = (ImageView) bindings[27];
        this.ivZoomBig = (ImageView) bindings[6];
        this.ivZoomBig.setTag(null);
        this.ivZoomSmall = (ImageView) bindings[7];
        this.ivZoomSmall.setTag(null);
        this.llDash = (LinearLayout) bindings[8];
        this.llDash.setTag(null);
        this.mapView = (MapView) bindings[16];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags used for mapping are cleared afterwards.
        this.mboundView0.setTag(null);
        this.rlDashboard = (RelativeLayout) bindings[18];
        this.rlDefence = (RelativeLayout) bindings[11];
        this.rlDefence.setTag(null);
        this.rlSpeedBoard = (RelativeLayout) bindings[13];
        this.rlSpeedBoard.setTag(null);
        this.rlStart = (RelativeLayout) bindings[10];
        this.rlStart.setTag(null);
        this.rlTitle = (RelativeLayout) bindings[17];
        this.rlUpDown = (RelativeLayout) bindings[5];
        this.rlUpDown.setTag(null);
        this.tvDefence = (TextView) bindings[29];
        this.tvDefence2 = (TextView) bindings[30];
        this.tvFindbike = (TextView) bindings[12];
        this.tvFindbike.setTag(null);
        this.tvMileage = (TextView) bindings[32];
        this.tvMileageToday = (TextView) bindings[33];
        this.tvMileageTotal = (TextView) bindings[34];
        this.tvSetting = (TextView) bindings[14];
        this.tvSetting.setTag(null);
        this.tvStart = (TextView) bindings[9];
        this.tvStart.setTag(null);
        this.tvStartup = (TextView) bindings[31];
        this.tvTitle = (TextView) bindings[4];
        this.tvTitle.setTag(null);
        this.tvWeather = (TextView) bindings[28];
        this.tvWeilan = (TextView) bindings[15];
        this.tvWeilan.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later look it up from the
        // root.
        setRootTag(root);
        // Schedules the first pass even if setClick is never called; with mClick still null, that
        // pass sets a null listener on all fifteen views.
        invalidateAll();
    }

    /**
     * Resets the flags to 2 and schedules a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // requestRebind defers executeBindings, so several changes made before the pass are
        // applied together in one pass.
        requestRebind();
    }

    /**
     * Any set bit counts, including bits outside the mask 3; right after construction starts the
     * value is -1 and this returns true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout observes no fields, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only id 15 is accepted. A value that is not a View.OnClickListener throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // For example, setVariable(15, listener) stores the listener and returns true, while
        // setVariable(7, x) returns false and changes nothing.
        if (15 != variableId) {
            return false;
        }
        setClick((View.OnClickListener) variable);
        return true;
    }

    /**
     * Null detaches the handler from all fifteen views on the next rebind.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        // The field is written outside the lock; only the flag update is synchronized, and a pass
        // reads mClick after taking its flag snapshot.
        this.mClick = Click;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers of this binding are told about the change under the same id that setVariable
        // accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        // Returns the last value set, even if the pass that applies it to the views has not run
        // yet.
        return this.mClick;
    }

    /**
     * Trace: after setClick(l), flags are 1 and 1 & 3 is 1, so the wrapper is fetched or created,
     * setValue(l) returns it and all fifteen views get it. After setClick(null), flags are 1
     * again, the first branch is skipped because Click is null, clickListenerImpl stays null and
     * every view's listener is cleared.
     */
    protected void executeBindings() {
        OnClickListenerImpl clickListenerImpl = null;
        long dirtyFlags;
        // The snapshot and clear happen under one lock, so a change made mid-pass is kept for a
        // later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local so both branches below act on the same handler.
        View.OnClickListener Click = this.mClick;
        if ((dirtyFlags & 3) != 0 && Click != null) {
            // First pass with a handler: create the wrapper and cache it for later passes.
            if (this.mClickListener == null) {
                clickListenerImpl = new OnClickListenerImpl();
                this.mClickListener = clickListenerImpl;
            } else {
                clickListenerImpl = this.mClickListener;
            }
            // Takes setValue's result rather than the instance itself, so a null delegate would
            // leave clickListenerImpl null.
            clickListenerImpl = clickListenerImpl.setValue(Click);
        }
        // Runs whether or not a listener exists, so the bound views always end up with the
        // current handler or none.
        if ((dirtyFlags & 3) != 0) {
            // The listener order here does not matter; every view receives the same object, or
            // null.
            this.ivLocation.setOnClickListener(clickListenerImpl);
            this.ivMessage.setOnClickListener(clickListenerImpl);
            this.ivTitle.setOnClickListener(clickListenerImpl);
            this.tvTitle.setOnClickListener(clickListenerImpl);
            this.rlUpDown.setOnClickListener(clickListenerImpl);
            this.ivZoomBig.setOnClickListener(clickListenerImpl);
            this.ivZoomSmall.setOnClickListener(clickListenerImpl);
            this.llDash.setOnClickListener(clickListenerImpl);
            this.tvStart.setOnClickListener(clickListenerImpl);
            this.rlStart.setOnClickListener(clickListenerImpl);
            this.rlDefence.setOnClickListener(clickListenerImpl);
            this.tvFindbike.setOnClickListener(clickListenerImpl);
            this.rlSpeedBoard.setOnClickListener(clickListenerImpl);
            this.tvSetting.setOnClickListener(clickListenerImpl);
            this.tvWeilan.setOnClickListener(clickListenerImpl);
        }
    }

    @NonNull
    public static FtHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it when attachToRoot is true,
        // and returns the binding it creates for that layout.
        return (FtHomeBinding) DataBindingUtil.inflate(inflater, R.layout.ft_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FtHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the new view through bind so
        // the layout-tag check still applies.
        return bind(inflater.inflate(R.layout.ft_home, null, false), bindingComponent);
    }

    @NonNull
    public static FtHomeBinding bind(@NonNull View view) {
        // Same tag check as the two-argument bind, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag or a RuntimeException is thrown.
        if ("layout/ft_home_0".equals(view.getTag())) {
            // A matching tag means the view came from this layout, so the constructor's slot casts
            // line up with the real views.
            return new FtHomeBinding(bindingComponent, view);
        }
        // Any other tag, including null, fails here instead of giving a wrong cast later in the
        // constructor.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
