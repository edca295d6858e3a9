/*
 * Shows live ride figures and the ride's track on an AMap map. A Presenter created with this
 * activity as its View is started in onCreate and destroyed in onDestroy, and it delivers data
 * through showRealtimeSpeedData, showDuration and showToast. Each full update replaces the stored
 * point list, redraws the trace, moves the camera to the last point, and swaps in a single end
 * marker. The map view's lifecycle calls are forwarded from the activity's own.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivitySpeedBinding;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.entity.RealtimeSpeedData;
import com.cyritia.yunqi_t.gaodeMap.BikeTraceUtil;
import com.cyritia.yunqi_t.ui.mvp.realTimeSpeed.Presenter;
import com.cyritia.yunqi_t.ui.mvp.realTimeSpeed.RealtimeSpeedContract;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.ArrayList;

public class SpeedAct extends BaseActivity<ActivitySpeedBinding> implements View.OnClickListener, RealtimeSpeedContract.View {
    /**
     * 默认地图缩放级别
     */
    private static final float MAP_ZOOM_DEAFAULT = 17;
    /**
     * 地图操作对象
     */
    private AMap mAMap;
    /**
     * UI设置对象
     */
    private UiSettings mUiSettings;

    //骑行数据对象
    private ArrayList<Gps> mLatLngs = new ArrayList<>();
    /**
     * The last point of the most recent non-empty track; it is set only in showTrace.
     */
    private Gps mBikeLastGps;
    /**
     * The one marker this activity adds; it is removed before each replacement so at most one end
     * marker is shown.
     */
    private Marker mLastMarker;//自定义InfoWindow
    private RealtimeSpeedContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsTitleBar(false);
        setContentView(R.layout.activity_speed);
        mViewBind.setClick(this);
        // The map view must receive onCreate with the saved state before getMap is used; the later
        // lifecycle methods forward in the same way.
        mViewBind.mvRideTimeMapView.onCreate(savedInstanceState);
        mAMap = mViewBind.mvRideTimeMapView.getMap();
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEAFAULT));
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);

        // Created after mAMap is set, because data the presenter pushes is drawn with mAMap in
        // showTrace.
        mPresenter = new Presenter(this);
        mPresenter.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mViewBind.mvRideTimeMapView.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The map is destroyed and then the presenter; both calls share one try, and any
            // exception is ignored.
            mViewBind.mvRideTimeMapView.onDestroy();
            mPresenter.destory();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mViewBind.mvRideTimeMapView.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the bundle so the map view can save its own state with the activity.
        mViewBind.mvRideTimeMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the right-hand bar text both just close the screen.
            case R.id.commen_bar_back://返回
                finish();
                break;
            case R.id.commen_bar_tv_right:
                finish();
                break;
        }
    }

    @Override
    public void showToast(String text) {
        ToastHelper.showCustomMessage(text);
    }

    @Override
    public void showRealtimeSpeedData(RealtimeSpeedData realtimeSpeedData) {
        if (realtimeSpeedData != null) {
            // Multiplying by 1.0f guarantees a floating-point argument, since %f throws for an
            // integer; 12.345 is shown as "12.3".
            mViewBind.tvRealtimeSpeed.setText(String.format("%1$.1f", realtimeSpeedData.getRealtimeSpeed() * 1.0f));
            mViewBind.tvMileage.setText(String.format("%1$.1f", realtimeSpeedData.getMile() * 1.0f));
            mViewBind.tvTime.setText(DateFormatUtil.secondToHourMinSecond(realtimeSpeedData.getTime()));
            mViewBind.tvAreavageSpeed.setText(String.format("%1$.1f", realtimeSpeedData.getAverageSpeed() * 1.0f));
            // The stored points are replaced, not extended, by each update.
            mLatLngs.clear();
            mLatLngs.addAll(realtimeSpeedData.getmLatLngs());
            // An empty point list leaves the previous trace and marker in place.
            if (mLatLngs.size() > 0) {
                showTrace();
            }
        }
    }

    @Override
    public void showDuration(long duration) {
        // Updates only the time label, leaving the other figures and the map unchanged.
        mViewBind.tvTime.setText(DateFormatUtil.secondToHourMinSecond(duration));
    }

    /**
     * 显示骑行轨迹和终点标志
     */
    private void showTrace() {
        mLoadingView.dismiss();
        if (mLatLngs != null && mLatLngs.size() > 0) {
            BikeTraceUtil.removeTrace();//清除轨迹
            BikeTraceUtil.setTrace(mAMap, mLatLngs);//显示轨迹
            // The last point is the track's current end, so both the camera and the marker go
            // there.
            LatLng latLng = new LatLng(mLatLngs.get(mLatLngs.size() - 1).getLat(), mLatLngs.get(mLatLngs.size() - 1).getLng());
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));// 移动到当前轨迹终点
            // Zoom is reset to the default after every move, which overrides any zoom the user has
            // applied.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEAFAULT));
            mBikeLastGps = mLatLngs.get(mLatLngs.size() - 1);
        }
        if (mBikeLastGps != null) {//先清除上次标志，再添加当前标志
            try {
                //自定义标志
                View inflate = LayoutInflater.from(SpeedAct.this).inflate(R.layout.custom_info_window, null);
                inflate.findViewById(R.id.title).setVisibility(View.GONE);
                // The view is never attached to a window, so it is measured with UNSPECIFIED specs
                // at its natural size and laid out by hand before its drawing cache can provide
                // the marker bitmap.
                inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
                inflate.buildDrawingCache();
                Bitmap bitmap = inflate.getDrawingCache();
                //先清除上次标志，再添加当前标志
                if (mLastMarker != null) {
                    mLastMarker.remove();
                }
                //自定义InfoWindow
                mLastMarker = mAMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 1)
                        .position(new LatLng(mBikeLastGps.getLat(), mBikeLastGps.getLng()))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .visible(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public BaseActivity getMainActivity() {
        return this;
    }
}
