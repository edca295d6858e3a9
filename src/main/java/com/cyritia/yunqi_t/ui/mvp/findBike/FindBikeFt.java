/*
 * Shows a map screen that tracks one bound bike and the user's own position. After the activity is
 * created, the fragment finds its views and sets up the MapView and a MapOperation helper, then
 * wires the callbacks. It then passes the device id from its arguments to a BikeTrackPresenter.
 * The presenter reports back through calculateSuccess, which draws the route, distance and time,
 * and through showMarker, which draws each position and speed. Lifecycle events go on to the
 * MapView and the presenter. Each presenter call is null-checked, since no presenter is built for
 * a missing or non-positive device id.
 */
package com.cyritia.yunqi_t.ui.mvp.findBike;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FtBikeTrackBinding;
import com.cyritia.yunqi_t.gaodeMap.MapOperation;
import com.cyritia.yunqi_t.gaodeMap.MapViewUtil;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.DecimalUtil;
import com.cyritia.yunqi_t.utils.ExceptionUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.ArrayList;

/**
 * 作用: 寻车轨迹画面
 */

public class FindBikeFt extends BaseFragment<FtBikeTrackBinding> implements BikeTrackContract.View {

    /**
     * Argument key for the bike's device id; it is read with getInt, so callers must store an int
     * under it.
     */
    public static final String DEV_ID = "devId";

    //路径规划相关参数
    private int naviType;

    private TextView tvDis;
    private TextView tvBikeSpeed;
    private TextView tvMySpeed;
    private TextView tvEstimateTime;

    private MapView mapView;
    private View tvBack;
    private View iv_horn;
    /**
     * Kept from onActivityCreated so that initView can hand it to MapView.onCreate.
     */
    private Bundle mSavedInstanceState;
    private Marker myMarker;
    private Marker bikeMarker;

    private PowerManager.WakeLock mWakeLock;//此变量用于占用CPU防止手机进入休眠
    //业务逻辑
    private BikeTrackPresenter presenter;
    /**
     * Built in initView; its callback, set in initListener, reports route-style and view-mode
     * changes.
     */
    private MapOperation mapOperation;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be stored before loadData, because initView reads it when creating the map.
        mSavedInstanceState = savedInstanceState;
        loadData();
    }

    public void loadData() {
        // The order matters: initListener uses tvBack, iv_horn and mapOperation created by
        // initView, and initData builds the presenter last.
        try {
            initView();
            initListener();
            initData();
        } catch (Exception e) {
            // Any failure is only recorded, and the remaining steps are skipped; if initData never
            // ran, presenter stays null.
            ExceptionUtil.record(e);
        }
    }

    private void initView() throws Exception {
        tvBack = getView().findViewById(R.id.commen_bar_back);
        iv_horn = getView().findViewById(R.id.iv_horn);
        tvDis = (TextView) getView().findViewById(R.id.tv_bikeTrack_dis);
        tvBikeSpeed = (TextView) getView().findViewById(R.id.tv_bikeTrack_bikeSpeed);
        tvMySpeed = (TextView) getView().findViewById(R.id.tv_bikeTrack_mySpeed);
        tvEstimateTime = (TextView) getView().findViewById(R.id.tv_bikeTrack_estimateTime);
        mapView = (MapView) getView().findViewById(R.id.map_bikeTrack_mapview);
        // AMap's MapView needs onCreate before its map is used; the saved state lets it restore
        // itself.
        mapView.onCreate(mSavedInstanceState);
        MapViewUtil.setZoomControlsEnabled(mapView.getMap(), false);

        mapOperation = new MapOperation(mapView, getView(), getActivity());
        mapOperation.setExitView(false);
        mapOperation.setNaviType(false);
    }

    private void initData() throws Exception {
        //保持手机运行,以支持监听
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on. It is acquired before the device id is
        // checked, so it is held even when no presenter is created, while the screen is in the
        // foreground: onPause releases it and onResume takes it again.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "TrackBike");
        mWakeLock.acquire();

        // A missing argument yields -1, so both an absent id and a zero id end at the toast with
        // no presenter; a null arguments bundle throws and is caught in loadData.
        int deviceId = getArguments().getInt(DEV_ID, -1);
        if (deviceId <= 0) {
            ToastHelper.showCustomMessage(getString(R.string.bind_bike_first));
            return;
        }
        presenter = new BikeTrackPresenter(getActivity(), this);
        presenter.initDevId(deviceId);
    }

    private void initListener() throws Exception {
        mapOperation.setCallback(new MapOperation.OperationCallback() {
            @Override
            public void switchNaviType(int newNaviType) {
                try {
                    // naviType starts at 0, so a first callback with 0 is dropped; a change from 0
                    // to 1 is stored and forwarded, and a repeated 1 is ignored.
                    if (naviType == newNaviType) {
                        return;
                    }
                    naviType = newNaviType;
                    if (presenter != null) {
                        presenter.switchNaviType(newNaviType); //切换路线样式为新样式
                    }
                } catch (Exception e) {
                    ExceptionUtil.record(e);
                }
            }

            @Override
            public void switchAllView(boolean viewAll) {
                if (presenter != null) {
                    presenter.switchAllView(viewAll); //查看全程或跟随视角
                }
            }

            @Override
            public void close() {
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        iv_horn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.bikeHorn();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wake locks count acquires by default, so re-acquiring only when not held keeps the count
        // at one, and a single release in onPause frees it.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        if (mapView != null) {
            mapView.onResume();
        }
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (mapView != null) {
            mapView.onPause();
        }
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // MapView.onDestroy releases the map's resources and pairs with the onCreate in initView.
        if (mapView != null) {
            mapView.onDestroy();
        }
        try {
            // This throws if onPause already released the lock, or if initData never ran and the
            // lock is null; the empty catch absorbs both cases.
            mWakeLock.release();
        } catch (Exception e) {

        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String str) {
        ToastHelper.showCustomMessage(str);
    }

    @Override
    public void calculateSuccess(ArrayList<LatLng> bikeTrajectoryPoint, float zongLi, long yunxingTime) {
        // clear removes every overlay, including markers drawn by showMarker, before the new route
        // polyline is added.
        mapView.getMap().clear();
        MapViewUtil.addPolyline(mapView.getMap(), bikeTrajectoryPoint, R.mipmap.ic_trace_arrow_blue);
        // zongLi is a float, so the division keeps fractions; for example, 12500 becomes 12.5 and
        // is shown with one decimal as "12.5".
        tvDis.setText(DecimalUtil.getDecimal(zongLi / 1000, "#0.0"));
        // The cast drops any part beyond the int range before the seconds are turned into minutes.
        tvEstimateTime.setText(DateFormatUtil.secsToMin((int) yunxingTime));
    }

    @Override
    public BaseActivity getMainActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public String getClassTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void showMarker(int type, LatLng latLng, String speedS) {
        // Any type other than 0 is treated as the bike.
        if (type == 0) { //代表个人
            // Only a visible earlier marker is removed before the new one is added at latLng.
            if (myMarker != null && myMarker.isVisible()) {
                myMarker.remove();
                myMarker = MapViewUtil.addMarker(mapView.getMap(), latLng, R.mipmap.icon_my_location);
            } else {
                myMarker = MapViewUtil.addMarker(mapView.getMap(), latLng, R.mipmap.icon_my_location);
            }
            tvMySpeed.setText(speedS);
        } else {
            if (bikeMarker != null && bikeMarker.isVisible()) {
                bikeMarker.remove();
                bikeMarker = MapViewUtil.addMarker(mapView.getMap(), latLng, R.mipmap.icon_bike_green_songji);
            } else {
                bikeMarker = MapViewUtil.addMarker(mapView.getMap(), latLng, R.mipmap.icon_bike_green_songji);
            }
            tvBikeSpeed.setText(speedS);
        }
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_bike_track;
    }
}
