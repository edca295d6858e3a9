/*
 * Tracks a live ride for the real-time speed screen by sharing one RealtimeSpeedData object
 * between two update paths. A periodic high-accuracy location listener appends each good fix and
 * derives instant speed, total distance and average speed from it, then pushes the data to the
 * presenter. A one-second Rx interval adds elapsed seconds to the same object through a
 * main-looper Handler. init must run before destory, because destory uses the location manager
 * that init creates. The three log methods only forward API calls to the activity's auto-retrying
 * executor.
 */
package com.cyritia.yunqi_t.ui.mvp.realTimeSpeed;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.entity.RealtimeSpeedData;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Model implements RealtimeSpeedContract.Model {

    public static final String TAG = "SpeedModel";

    /**
     * Serves both as the timer interval and as the seconds added to the elapsed time on each tick,
     * so changing it changes both.
     */
    private static final long REFRESH_DATA_PERIOD = 1;//刷新数据周期 单位s

    /**
     * Interval handed to the periodic location request.
     */
    private static final long GPS_PERIOD = 5000;

    /**
     * Accumulator written by both the location listener and the timer; the same instance is handed
     * to the presenter on every update.
     */
    private RealtimeSpeedData mRealtimeSpeedData;

    private RealtimeSpeedContract.Presenter mPresenter;
    private BaseActivity mBaseActivity;

    private LocationManager mLocationManager;
    /**
     * Set by destory; the timer's takeUntil and onNext both read it to end the ticking.
     */
    private boolean mToStopLoop;
    /**
     * Bound to the main looper so the elapsed-time increments and showDuration calls run on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public Model(BaseActivity baseActivity, RealtimeSpeedContract.Presenter presenter) {
        mBaseActivity = baseActivity;
        mPresenter = presenter;
    }

    @Override
    public void init() {


        LogUtil.i(TAG, "init()");
        // A new object on each init means a restarted session begins with zero distance and time.
        mRealtimeSpeedData = new RealtimeSpeedData();
        mLocationManager = LocationManager.getInstance(mBaseActivity);
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtil.i(TAG, "onLocationChanged=========aMapLocation:" + aMapLocation);
                LogUtil.i(TAG, "线程id:" + Thread.currentThread().getId());
                // An error code of 0 means the fix succeeded; failed or null fixes are only logged
                // and push no update.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    LogUtil.e(TAG, "isGpsOpen:" + LocationManager.isGpsOpen(mBaseActivity));
                    LogUtil.e(TAG, "aMapLocation.getLocationType():" + aMapLocation.getLocationType());

                    Gps gps = new Gps();
                    gps.setLng(aMapLocation.getLongitude());
                    gps.setLat(aMapLocation.getLatitude());
                    gps.setSpeed(aMapLocation.getSpeed());
                    // The timestamp comes from the device clock at callback time, not from the fix
                    // itself.
                    gps.setGpsTime(System.currentTimeMillis());
                    mRealtimeSpeedData.getmLatLngs().add(gps);
                    // The reported speed is in m/s and is shown in km/h, e.g. 5 m/s becomes 18
                    // km/h.
                    mRealtimeSpeedData.setRealtimeSpeed(aMapLocation.getSpeed() * 3.6f);
                    int size = mRealtimeSpeedData.getmLatLngs().size();
                    // A segment needs two points, so the first fix only sets the instant speed and
                    // leaves distance and average unchanged.
                    if (size >= 2) {
                        LatLng end = new LatLng(mRealtimeSpeedData.getmLatLngs().get(size - 1).getLat(), mRealtimeSpeedData.getmLatLngs().get(size - 1).getLng());
                        LatLng start = new LatLng(mRealtimeSpeedData.getmLatLngs().get(size - 2).getLat(), mRealtimeSpeedData.getmLatLngs().get(size - 2).getLng());
                        float distance = AMapUtils.calculateLineDistance(end, start);
                        LogUtil.e(TAG, "最后一段距离:" + distance + " 米");

                        // Distance is kept in kilometres, e.g. a 250 m segment adds 0.25.
                        mRealtimeSpeedData.setMile(mRealtimeSpeedData.getMile() + (distance / 1000f));
                        if (mRealtimeSpeedData.getTime() == 0) {
                            //计时结果为0，直接设置平均速度为0
                            mRealtimeSpeedData.setAverageSpeed(0f);
                        } else {
                            // Kilometres times 1000 over elapsed seconds gives m/s, e.g. 1.5 km in
                            // 600 s gives 2.5 m/s, then 9 km/h after the 3.6 factor.
                            float averageSpeed = 1f * mRealtimeSpeedData.getMile() *1000f/ mRealtimeSpeedData.getTime();
                            averageSpeed *= 3.6f; //m/s 转换为 km/h ,m/s * 3.6 = km/h
                            mRealtimeSpeedData.setAverageSpeed(averageSpeed);

                        }
                    }

                    // The presenter also uploads the newest point from this call, so the point
                    // must be added before this line.
                    mPresenter.showRealtimeSpeedData(mRealtimeSpeedData);
                    mPresenter.showDuration(mRealtimeSpeedData.getTime());
                } else {
                    if(aMapLocation != null) {
                        LogUtil.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }

                }

            }
        };

        //定时定位模块
        mLocationManager.getLocationPeriodically(GPS_PERIOD, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, locationListener);

        // 每秒累加一次计时
        mBaseActivity.getmSubscriptions().
                add(Observable.interval(REFRESH_DATA_PERIOD, REFRESH_DATA_PERIOD, TimeUnit.SECONDS)
                        .take(Integer.MAX_VALUE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(new Func1<Long, Boolean>() {
                            // takeUntil still passes on the item for which this returns true
                            // before completing, so one tick can arrive after stopping.
                            @Override
                            public Boolean call(Long aLong) {
                                return mToStopLoop;
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onNext(Long number) {
                                LogUtil.i(TAG, "================LOOPER,onNext,number:" + number);
                                LogUtil.e(TAG, "线程id:" + Thread.currentThread().getId());
                                // Drops that final tick so no time is added once destory has run.
                                if (mToStopLoop) {
                                    LogUtil.i(TAG, "mToStopLoop==true,停止轮询");
                                    return;
                                }

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Elapsed time is counted in seconds, one
                                        // REFRESH_DATA_PERIOD per tick.
                                        mRealtimeSpeedData.setTime(mRealtimeSpeedData.getTime() + REFRESH_DATA_PERIOD);
                                        mPresenter.showDuration(mRealtimeSpeedData.getTime());
                                    }
                                });


                            }
                            @Override
                            public void onCompleted() {

                            }
                            @Override
                            public void onError(Throwable e) {

                            }

                        }));
    }

    /**
     * The flag is set before stopping location; if init never ran, the null location manager's
     * exception is caught and the flag still stops any timer.
     */
    @Override
    public void destory() {
        LogUtil.i(TAG, "destory()");
        try {
            mToStopLoop = true;
            mLocationManager.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the client key with the bike's imei; the observer receives the server's reply,
     * including the new log id.
     */
    @Override
    public void startGpsLog(String imei, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi().startGpsLog(ClientKeyProvider.getInstance().getClientKey(), imei), observer);
    }

    /**
     * The params (distance in metres, time, log id) are built by the presenter.
     */
    @Override
    public void endGpsLog(Map<String, Object> params, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi().endGpsLog(params), observer);
    }

    /**
     * Sends a single point; the presenter supplies the latest fix and the log id.
     */
    @Override
    public void inputGpsLog(Map<String, Object> params, Observer<LinkLinkNetInfo> observer) {
        mBaseActivity.executeTaskAutoRetry(mBaseActivity.getmApi().inputGpsLog(params), observer);
    }
}
