/*
 * Defines the view, model and presenter roles of the home screen. The view receives results to
 * display, such as location, weather, bike details, last GPS point, trace and device list. The
 * model issues server and location requests and returns results through rx Observers or AMap
 * listeners. The presenter exposes the user actions that connect the two.
 */
package com.cyritia.yunqi_t.ui.mvp.home;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.services.weather.LocalWeatherLive;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.entity.BikeDetailInfo;
import com.cyritia.yunqi_t.entity.BikeInfo;
import com.cyritia.yunqi_t.entity.Gps;

import java.util.ArrayList;

import rx.Observer;

public interface HomeContract {
    /**
     * Display side; it also exposes its MapView and host activity to whoever drives it.
     */
    interface View {

        void showToast(String msg);

        BaseActivity getMainActivity();

        void showTitle(String s);

        void setFenceStatus(int status);

        void onLocationChanged(AMapLocation loc);

        void setWeather(LocalWeatherLive weatherlive);

        void showBikeDetails(BikeDetailInfo details);

        void showLastPoint(Gps gps);

        void showTrace(ArrayList<Gps> gpsList);

        void showBindBikeDialog();

        void setScrollviewSwitch(boolean onOrOff);

        MapView getMapView();

        void showDeviceList(ArrayList<BikeInfo> deviceList);
    }

    /**
     * Requests keyed by a device id string; each result arrives asynchronously through the given
     * Observer or listener rather than as a return value.
     */
    interface Model {
        void getDeviceList(Observer<LinkLinkNetInfo> observer); //从服务器获取绑定设备列表

        void exchangeDevices(String current_device_id, Observer<LinkLinkNetInfo> observer); //切换设备

        void bikeDefence(String current_device_id, Observer<LinkLinkNetInfo> observer); //设置布防撤防

        void pushBtnStart(String current_device_id, Observer<LinkLinkNetInfo> observer); //寻车喇叭

        void queryBikeInfo(String current_device_id, Observer<LinkLinkNetInfo> observer);

        void queryBikeFence(String current_device_id, Observer<LinkLinkNetInfo> observer);

        void queryBikeLastGps(String current_device_id, Observer<LinkLinkNetInfo> observer);

        void queryCmdStatus(String current_device_id, String logId, Observer<LinkLinkNetInfo> observer);

        void queryTrace(String current_device_id, String today, Observer<LinkLinkNetInfo> observer);

        void getCurrentLocation(AMapLocationListener myLocationListener);

        void getWeather(AMapLocation aMapLocation, Observer<LocalWeatherLive> observer);
    }

    /**
     * Actions taken on the currently selected device; getDeviceList returns the list held by the
     * presenter.
     */
    interface Presenter {
        void getDeviceListFromServer(); //从服务器获取绑定设备列表

        void init(); //初始化

        void exchangeDevices(String current_device_id); //切换交互车辆

        void bikeDefence(int defenceNOW_STATUS);

        boolean isDefenceNow();

        void pushBtnStart(); //寻车喇叭

        void queryBikeInfo();

        void getCurrentLocation(boolean sign);

        ArrayList<BikeInfo> getDeviceList();
    }
}
