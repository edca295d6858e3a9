/*
 * Gives typed access to the views of the ft_bike_track layout and holds an optional click
 * listener. The static inflate and bind helpers all end in the constructor. The constructor asks
 * mapBindings to fill 26 slots using the id-to-slot table, casts each slot into a view field,
 * attaches the binding to the root and schedules one rebind. The dirty flags are shared under a
 * lock by invalidateAll, hasPendingBindings and executeBindings. executeBindings only takes and
 * clears those flags, because no view here has an expression to update.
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

public class FtBikeTrackBinding extends ViewDataBinding {

    /**
     * The layout includes no sub-layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each view id the slot it fills in the array from mapBindings. Slot 0 is always the
     * root, so the indices run from 1 to 25, which is why 26 is passed as the slot count.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_bikeTrack_back, 1);
        sViewsWithIds.put(R.id.top, 2);
        sViewsWithIds.put(R.id.commen_bar_back, 3);
        sViewsWithIds.put(R.id.commen_bar_tv_right, 4);
        sViewsWithIds.put(R.id.commen_bar_title, 5);
        sViewsWithIds.put(R.id.iv_right, 6);
        sViewsWithIds.put(R.id.map_bikeTrack_mapview, 7);
        sViewsWithIds.put(R.id.ll_bikeTrace_operationView, 8);
        sViewsWithIds.put(R.id.iv_bigTrace_naviType, 9);
        sViewsWithIds.put(R.id.iv_bigTrace_btnZoom, 10);
        sViewsWithIds.put(R.id.iv_map_mode_normal, 11);
        sViewsWithIds.put(R.id.iv_map_mode_satellite, 12);
        sViewsWithIds.put(R.id.iv_mode_route, 13);
        sViewsWithIds.put(R.id.iv_map_mode, 14);
        sViewsWithIds.put(R.id.iv_bigTrace_btnTraffic, 15);
        sViewsWithIds.put(R.id.iv_bigTrace_btnShade, 16);
        sViewsWithIds.put(R.id.iv_bigTrace_btnZoomout, 17);
        sViewsWithIds.put(R.id.iv_bigTrace_btnZoommin, 18);
        sViewsWithIds.put(R.id.tv_bigTrace_lineSwitch, 19);
        sViewsWithIds.put(R.id.iv_horn, 20);
        sViewsWithIds.put(R.id.ll_bikeTrack_trackMsg, 21);
        sViewsWithIds.put(R.id.tv_bikeTrack_dis, 22);
        sViewsWithIds.put(R.id.tv_bikeTrack_bikeSpeed, 23);
        sViewsWithIds.put(R.id.tv_bikeTrack_mySpeed, 24);
        sViewsWithIds.put(R.id.tv_bikeTrack_estimateTime, 25);
    }
    /**
     * Each public view field is set once in the constructor from the slot its id is given in
     * sViewsWithIds. For example, tv_bikeTrack_back maps to slot 1 and so to tvBikeTrackBack.
     */
    @NonNull
    public final ImageView commenBarBack;
    @NonNull
    public final TextView commenBarTitle;
    @NonNull
    public final TextView commenBarTvRight;
    @NonNull
    public final ImageView ivBigTraceBtnShade;
    @NonNull
    public final ImageView ivBigTraceBtnTraffic;
    @NonNull
    public final ImageView ivBigTraceBtnZoom;
    @NonNull
    public final ImageView ivBigTraceBtnZoommin;
    @NonNull
    public final ImageView ivBigTraceBtnZoomout;
    @NonNull
    public final ImageView ivBigTraceNaviType;
    @NonNull
    public final ImageView ivHorn;
    @NonNull
    public final ImageView ivMapMode;
    @NonNull
    public final ImageView ivMapModeNormal;
    @NonNull
    public final ImageView ivMapModeSatellite;
    @NonNull
    public final ImageView ivModeRoute;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final LinearLayout llBikeTraceOperationView;
    @NonNull
    public final LinearLayout llBikeTrackTrackMsg;
    @NonNull
    public final MapView mapBikeTrackMapview;
    /**
     * Set through setClick, or through setVariable with id 15, and read back only by getClick.
     */
    @Nullable
    private View.OnClickListener mClick;
    /**
     * The layout's root RelativeLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout top;
    @NonNull
    public final TextView tvBigTraceLineSwitch;
    @NonNull
    public final TextView tvBikeTrackBack;
    @NonNull
    public final TextView tvBikeTrackBikeSpeed;
    @NonNull
    public final TextView tvBikeTrackDis;
    @NonNull
    public final TextView tvBikeTrackEstimateTime;
    @NonNull
    public final TextView tvBikeTrackMySpeed;
    /**
     * Starts at -1 (every bit set), so hasPendingBindings reports true even before the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FtBikeTrackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and returns 26 slots. A view whose id appears in
        // sViewsWithIds lands at that index, and the root lands at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.commenBarBack = (ImageView) bindings[3];
        this.commenBarTitle = (TextView) bindings[5];
        this.commenBarTvRight = (TextView) bindings[4];
        this.ivBigTraceBtnShade = (ImageView) bindings[16];
        this.ivBigTraceBtnTraffic = (ImageView) bindings[15];
        this.ivBigTraceBtnZoom = (ImageView) bindings[10];
        this.ivBigTraceBtnZoommin = (ImageView) bindings[18];
        this.ivBigTraceBtnZoomout = (ImageView) bindings[17];
        this.ivBigTraceNaviType = (ImageView) bindings[9];
        this.ivHorn = (ImageView) bindings[20];
        this.ivMapMode = (ImageView) bindings[14];
        this.ivMapModeNormal = (ImageView) bindings[11];
        this.ivMapModeSatellite = (ImageView) bindings[12];
        this.ivModeRoute = (ImageView) bindings[13];
        this.ivRight = (ImageView) bindings[6];
        this.llBikeTraceOperationView = (LinearLayout) bindings[8];
        this.llBikeTrackTrackMsg = (LinearLayout) bindings[21];
        this.mapBikeTrackMapview = (MapView) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag has already been checked by bind. It is cleared here so that
        // setRootTag can then tie this binding to the root view.
        this.mboundView0.setTag(null);
        this.top = (RelativeLayout) bindings[2];
        this.tvBigTraceLineSwitch = (TextView) bindings[19];
        this.tvBikeTrackBack = (TextView) bindings[1];
        this.tvBikeTrackBikeSpeed = (TextView) bindings[23];
        this.tvBikeTrackDis = (TextView) bindings[22];
        this.tvBikeTrackEstimateTime = (TextView) bindings[25];
        this.tvBikeTrackMySpeed = (TextView) bindings[24];
        setRootTag(root);
        // Forces every binding to count as stale and schedules a rebind, so executeBindings runs
        // at least once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than OR-ing it in, so any earlier bits are replaced. The value
            // stays non-zero until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 15 (the click variable) is accepted. For example, setVariable(15, listener)
        // stores it and returns true, while any other id returns false and stores nothing.
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the listener. It sets no dirty bit and requests no rebind, so nothing is
     * scheduled by calling it.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so a field change never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flags and resets them to 0 atomically, so a later hasPendingBindings
        // returns false. Nothing is applied to views afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FtBikeTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtBikeTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates ft_bike_track into the optional parent and builds this binding
        // for the new root.
        return (FtBikeTrackBinding)DataBindingUtil.<FtBikeTrackBinding>inflate(inflater, R.layout.ft_bike_track, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FtBikeTrackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtBikeTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result. The fresh root carries the layout tag,
        // so bind's check passes.
        return bind(inflater.inflate(R.layout.ft_bike_track, null, false), bindingComponent);
    }
    @NonNull
    public static FtBikeTrackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FtBikeTrackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals the layout's tag string. Any other tag, including
        // null, throws a RuntimeException that quotes the tag found.
        if (!"layout/ft_bike_track_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FtBikeTrackBinding(bindingComponent, view);
    }
}
