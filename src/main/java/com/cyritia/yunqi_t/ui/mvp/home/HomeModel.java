/*
 * Carries out the home screen's data requests for its presenter. Each server method builds an API
 * call from the ClientKeyProvider singleton's client key and access token, plus the device id and
 * any extra argument. It passes that call, together with the caller's Observer, to the activity's
 * executeTaskAutoRetry. Location requests go to the shared LocationManager. Weather comes from an
 * asynchronous AMap WeatherSearch on the location's city, and the result is pushed into the
 * observer.
 */
package com.cyritia.yunqi_t.ui.mvp.home;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.JsonUtil;
import com.melravex.communal.library.util.LogUtil;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;

import rx.Observer;

public class HomeModel implements HomeContract.Model {
    private HomeContract.Presenter mPresenter;
    private BaseActivity mBaseActivity;

    /**
     * The activity supplies both the API object and the task runner, so it must stay valid for as
     * long as requests are issued.
     */
    public HomeModel(BaseActivity baseActivity, HomeContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mBaseActivity = baseActivity;
    }

    @Override
    public void getDeviceList(Observer<LinkLinkNetInfo> observer) {
        // Only the key and token identify the user here; no device id is sent.
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi().getDeviceList(
                ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken()), observer);
    }

    @Override
    public void exchangeDevices(String current_device_id, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi().exchangeDevices(
                ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(),
                current_device_id), observer);
    }

    @Override
    public void bikeDefence(String current_device_id, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi()
                .bikeDefence(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider
                        .getInstance().getAccessToken(), current_device_id), observer);
    }

    @Override
    public void pushBtnStart(String current_device_id, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi()
                .pushBtnStart(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider
                        .getInstance().getAccessToken(), current_device_id), observer);
    }

    @Override
    public void queryBikeInfo(String current_device_id, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi()
                .getBikeInfo(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider
                        .getInstance().getAccessToken(), current_device_id), observer);
    }

    @Override
    public void queryBikeFence(String current_device_id, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi()
                .queryFencingStatus(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider
                        .getInstance().getAccessToken(), current_device_id), observer);
    }


    @Override
    public void queryBikeLastGps(String current_device_id, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi()
                .getBikeLatestGps(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider
                        .getInstance().getAccessToken(), current_device_id), observer);
    }

    @Override
    public void queryCmdStatus(String current_device_id, String logId, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi()
                .queryCmdStatus(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider
                        .getInstance().getAccessToken(), current_device_id, logId), observer);
    }


    /**
     * The second argument is passed unchanged as the trace request's start parameter.
     */
    @Override
    public void queryTrace(String current_device_id, String start, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi()
                .getBikeGps(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider
                        .getInstance().getAccessToken(), current_device_id, start), observer);
    }

    @Override
    public void getCurrentLocation(AMapLocationListener myLocationListener) {
        // The listener is handed to the LocationManager singleton built from this activity;
        // updates reach the caller only through that listener.
        LocationManager.getInstance(mBaseActivity).getLocationRealTime(myLocationListener);
    }

    @Override
    public void getWeather(AMapLocation aMapLocation, Observer<LocalWeatherLive> observer) {
        String key = "";
        try {
            // Reads the AMap API key declared as manifest meta-data; if the package lookup fails,
            // the trace is printed and the search still goes ahead.
            ApplicationInfo appInfo = mBaseActivity.getPackageManager()
                    .getApplicationInfo(mBaseActivity.getPackageName(),
                            PackageManager.GET_META_DATA);
            key = appInfo.metaData.getString("com.amap.api.v2.apikey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The query asks for live weather for the city named in the location, so only
        // onWeatherLiveSearched carries results.
        WeatherSearchQuery mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(mBaseActivity);
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                // Only code 1000 with a non-null live result reaches onNext; code 1000 with an
                // empty result calls neither onNext nor onError.
                if (rCode == 1000) {
                    if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                        LocalWeatherLive weatherlive = localWeatherLiveResult.getLiveResult();
                        LogUtil.e("WEATHER", JsonUtil.toJson(weatherlive));
                        observer.onNext(weatherlive);
                    }
                } else {
                    // Any other code is reported as an exception whose message is the numeric
                    // code.
                    observer.onError(new Exception(String.valueOf(rCode)));
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

            }
        });
        mweathersearch.setQuery(mquery);
        // Returns at once; the observer is called later from the listener, so setQuery must come
        // before this call.
        mweathersearch.searchWeatherAsyn();
    }
}
