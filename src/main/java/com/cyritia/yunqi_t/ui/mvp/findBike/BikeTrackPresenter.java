/*
 * Drives the find-bike map screen. It follows the user's location, polls the server for the bike's
 * latest GPS fix every 15 seconds, and asks AMap route search for a walking or driving path
 * between the two. naviState orders the work: a search starts only once both positions are known,
 * and location updates, bike fixes and search results each read or move that state. Searches are
 * throttled by naviTime, so after a success a new one starts only after delayedTime has passed.
 * Handler message 1 is the queued poll, and each scheduling point checks for it first so that
 * polls do not pile up.
 */
package com.cyritia.yunqi_t.ui.mvp.findBike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.DecimalUtil;
import com.melravex.communal.library.util.LogUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.DevLoc;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.entity.Position;
import com.cyritia.yunqi_t.gaodeMap.MapViewUtil;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.ExceptionUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LocationUtil;

import java.util.ArrayList;

import rx.Observer;

@SuppressLint("HandlerLeak")
public class BikeTrackPresenter implements BikeTrackContract.Presenter, RouteSearch.OnRouteSearchListener, LocationUtil.LocationListener {
    private BikeTrackContract.View mView;
    private DevLoc devLoc;
    private LatLng myLat;
    private LatLng bikeLat;
    private RouteSearch mRouteSearch;
    private Context context;
    // 1 获取到我的位置 2 获取到车辆位置 3 计算中 4 计算完成
    private int naviState;
    /**
     * Time of the last successful route. A value of 0, set initially and by switchNaviType, lets
     * onCalculate search at once.
     */
    private long naviTime;
    /**
     * User speed in metres per second from the last fix, shown as km/h.
     */
    private float speed;
    /**
     * 0 selects a walking query; any other value selects driving.
     */
    private int naviType;
    private BikeTrackContract.Model mModel;
    /**
     * Points of the last computed route, kept so switchAllView can fit the map to them; null until
     * the first success.
     */
    private ArrayList<LatLng> lats;
    // 延时获取数据时间
    private int delayedTime = 15000;
    /**
     * Cleared after the first route, so only that route fits the map to the whole path.
     */
    private boolean isFrist = true;
    private int devId;
    /**
     * Each message runs one bike-position poll whatever its code. Code 1 is used everywhere so
     * hasMessages(1) finds a queued poll.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            reqData();
        }
    };
    private LocationUtil mLocationUtil;

    public BikeTrackPresenter(Context context, BikeTrackContract.View view) {
        this.context = context;
        mView = view;
        mModel = new BikeTrackModel();
        init();
    }

    /**
     * Starts location, sends route search results to this presenter, then centres on a position
     * LocationUtil already holds, if any. The timingLocation override stops location when
     * LocationUtil calls it.
     */
    private void init() {
        mLocationUtil = new LocationUtil(mView.getMainActivity()) {
            @Override
            public void timingLocation(AMapLocation aMapLocation) {
                stopLocation();
            }
        };
        mLocationUtil.startLocation();
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);

        mLocationUtil.setLocationListener(this);
        mLocationUtil.startLocation();
        toMyLatLng();
    }

    private void toMyLatLng() {
        Position mPosition = mLocationUtil.getPosition();
        // Without a held position this returns, and the first onLocationChanged sets state 1
        // instead.
        if (mPosition == null) {
            return;
        }
        myLat = new LatLng(mPosition.getLat(), mPosition.getLng());
        naviState = 1;
        mView.showMarker(0, myLat, "");
        toLatLng(myLat);
    }

    @Override
    public void onResume() {
        // Polls at once on resume unless a poll is already queued, which would otherwise start a
        // second 15-second chain.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onPause() {
        // Cancels the queued poll only; a request still in flight queues another when its answer
        // arrives.
        if (handler.hasMessages(1))
            handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        // A poll that an answer queued after onPause must not run on the gone screen.
        handler.removeMessages(1);
        mLocationUtil.stopLocation();
        mLocationUtil.setLocationListener(null);
    }

    private void toLatLng(LatLng latLng) {
        AMap aMap = mView.getMapView().getMap();
        // Centres at the map's highest zoom level.
        MapViewUtil.toLatLng(aMap, latLng, aMap.getMaxZoomLevel());
    }

    @Override
    public void switchAllView(boolean orView) {
        // true fits the whole route in view and false centres on the bike; each does nothing until
        // its data exists.
        if (orView) {
            if (lats != null) {
                MapViewUtil.toBounds(mView.getMapView(), lats);
            }
        } else {
            if (bikeLat != null)
                toLatLng(bikeLat);
        }
    }

    @Override
    public boolean switchNaviType(int type) {
        // Only a finished route can be switched. naviTime is zeroed so onCalculate skips the
        // throttle and searches now. Returning false lets the caller keep the old mode.
        if (naviState == 4) {
            naviType = type;
            naviTime = 0;
            onCalculate();
            mView.showToast(type == 0 ? "切换为骑车模式" : "切换为驾车模式");
            return true;
        }
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation mAMapLocation) {
        myLat = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        speed = mAMapLocation.getSpeed();
        // Speed is in m/s, and multiplying by 3.6 gives km/h: 5 m/s shows as 18.0.
        mView.showMarker(0, myLat, DecimalUtil.getDecimal(mAMapLocation.getSpeed() * 3.6, "#0.0"));
        // The first fix moves state 0 to 1. In state 2 or 4 the bike is known, so a route is
        // attempted. In state 1 or 3 only the marker moves.
        if (naviState < 1) {
            naviState = 1;
            toLatLng(myLat);
        } else if (naviState == 2 || naviState == 4) {
            onCalculate();
        }
    }

    private void onCalculate() {
        // Throttle: after a success at time t, a fix at t+10 s returns here and one at t+16 s
        // searches. naviTime 0 always passes.
        if (System.currentTimeMillis() - naviTime < delayedTime) {
            return;
        }
        // State 2 may come before the user's first fix, which then starts the search.
        if ((naviState != 4 && naviState != 2) || myLat == null) {
            return;
        }
        // State 3 makes location and bike updates skip onCalculate until a result callback sets 4.
        // bikeLat is non-null here because state 2 is entered only after it is set.
        naviState = 3;
        LatLonPoint mLatLonPoint = new LatLonPoint(myLat.latitude, myLat.longitude);
        LatLonPoint targetLatLonPoint = new LatLonPoint(bikeLat.latitude, bikeLat.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mLatLonPoint, targetLatLonPoint);
        if (naviType == 0) {
            // 步行
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
            mRouteSearch.calculateWalkRouteAsyn(query);
        } else {
            //驾车模式
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Uses the first returned path. On failure naviState is still 3, so the onCalculate call
        // starts nothing. Setting 4 afterwards lets the next location or bike update retry.
        if (rCode == 1000) {
            DrivePath drivePath = driveRouteResult.getPaths().get(0);
            calculateSuccess(mModel.getLats(drivePath), drivePath.getDistance(), drivePath.getDuration());
        } else {
            onCalculate();
        }
        naviState = 4;
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // Set before the branches so the calls below pass onCalculate's state check. They still
        // search only if naviTime is over 15 s old.
        naviState = 4;
        //步行
        if (rCode == 1000) {
            WalkPath walkPath = walkRouteResult.getPaths().get(0);
            calculateSuccess(mModel.getLats(walkPath), walkPath.getDistance(), walkPath.getDuration());
        } else if (rCode == 3003) {
            //距离过远,改用驾车模式
            mView.showToast("距离车辆位置过远，已自动切换为驾车模式");
            // The retry becomes a drive search. It runs only if the throttle allows it, as on the
            // first route, where naviTime is 0.
            naviType = 1;
            onCalculate();
        } else {//计算失败
            onCalculate();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    /**
     * Stores the route, redraws both markers over it, and stamps naviTime, which opens the next
     * 15-second throttle window.
     */
    private void calculateSuccess(ArrayList<LatLng> lats, float distence, long time) {
        this.lats = lats;
        mView.calculateSuccess(lats, distence, time);
        if (myLat != null) {
            mView.showMarker(0, myLat, DecimalUtil.getDecimal(speed * 3.6, "#0.0"));
        }
        if (devLoc != null) {
            // The bike speed is shown as received, without the 3.6 factor used for the user's
            // speed.
            mView.showMarker(1, bikeLat, DecimalUtil.getDecimal(devLoc.getSpeed(), "#0.0"));
        }
        naviTime = System.currentTimeMillis();

        if (isFrist) {
            isFrist = false;
            MapViewUtil.toBounds(mView.getMapView(), lats);
        }
    }

    @Override
    public void initDevId(int devId) {
        // devId is stored; the poll below identifies the bike by BikeInfoManager's bylId instead.
        this.devId = devId;
        reqData();
    }

    private void reqData() {
        // With no bike info nothing is sent and no next poll is queued, so polling waits for the
        // next onResume or initDevId.
        if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
            return;
        }
        LinkLinkApi mApi = mView.getMainActivity().getmApi();
        Observer<LinkLinkNetInfo> obser = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtil.e("BikeTrackPresenter", e.getMessage());
                } catch (Exception e1) {
                    ExceptionUtil.record(e1);
                }
                // A failure leaves the bike where the last answer put it; the next poll is
                // scheduled, so polling continues.
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, delayedTime);
                }
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                try {
                    // An unsuccessful answer or data that does not parse leaves devLoc and bikeLat
                    // as they were.
                    if (linkLinkNetInfo.isSuccess()) {
                        Gps gps = Json.fromJson(linkLinkNetInfo.getData(), Gps.class);
                        if (gps != null) {
                            DevLoc mDevLoc = new DevLoc();
                            mDevLoc.setLat(gps.getLat());
                            mDevLoc.setLng(gps.getLng());
                            mDevLoc.setSpeed(gps.getSpeed());
                            devLoc = mDevLoc;
                            bikeLat = new LatLng(devLoc.getLat(), devLoc.getLng());
                            mView.showMarker(1, bikeLat, DecimalUtil.getDecimal(devLoc.getSpeed(), "#0.0"));
                            // The first fix moves state 0 or 1 to 2 and centres on the bike. Later
                            // fixes in state 2 or 4 try a new route.
                            if (naviState < 2) {
                                naviState = 2;
                                toLatLng(bikeLat);
                            } else if (naviState == 2 || naviState == 4) {
                                onCalculate();
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtil.record(e);
                }
                // Runs after a success, a failed answer or a caught exception, so polling
                // continues every 15 s until onPause or onDestroy removes the message.
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, delayedTime);
                }
            }
        };
        mView.getMainActivity().executeTaskAutoRetry(mApi.getBikeLatestGps(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo().getBylId()), obser);
    }

    @Override
    public void bikeHorn() {
        if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
            return;
        }
        LinkLinkApi mApi = mView.getMainActivity().getmApi();
        Observer<LinkLinkNetInfo> obser = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The loading view shown before the request must be dismissed on both outcomes.
                mView.getMainActivity().getmLoadingView().dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mView.getMainActivity().getmLoadingView().dismiss();
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        mView.showToast(AppLoader.getInstance().getString(R.string.toast_success));
                    } else {
                        mView.showToast(AppLoader.getInstance().getString(R.string.toast_error));
                    }
                } catch (Exception e) {
                    ExceptionUtil.record(e);
                }
            }
        };
        // Shown before the request is sent; onError and onNext dismiss it.
        mView.getMainActivity().getmLoadingView().showLoading();
        mView.getMainActivity().executeTaskAutoRetry(mApi.bikeHorn(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo().getImei()), obser);
    }

    @Override
    public void onResult(String s) {
    }
}
