/*
 * Obtains the device location through two paths, the platform GPS provider and the Amap location
 * client, and caches results in SharedPreferences for later reads. getLocationRealTimeByGps
 * registers a device GPS listener first and, if no device fix clears mIsGettingGps within 3
 * seconds, falls back to a one-shot Amap fix through getLocationRealTime. Device fixes go through
 * fromGpsToAmap, which converts the coordinates and notifies mAMapLocationListener, while Amap
 * results go to the listener passed to each call. Amap successes write city, latitude, longitude,
 * address and city code, but device fixes write only latitude and longitude. stopLocation and
 * onDestroy end both paths and clear the shared flag and listener.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.melravex.communal.library.module.CitySelect.CityModel;
import com.melravex.communal.library.module.CitySelect.CityUtil;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.cyritia.yunqi_t.utils.LogUtil;

/**
 * 高德定位类
 */
public class LocationManager {

    private static final String TAG = "LocationManager";
    /**
     * Created lazily by getInstance and never reset in this class, so it keeps the Context of the
     * first caller.
     */
    private static LocationManager ourInstance = null;

    private Context mContext;//上下文
    /**
     * Holds only the latest client: the periodic setups destroy the previous one first,
     * getLocationRealTime just replaces the reference, and startLocation, stopLocation and
     * onDestroy act on whichever client is stored.
     */
    private AMapLocationClient mlocationClient;//这是高德地图定位的类
    /**
     * Bound to the main looper, so the 3-second fallback runs on the main thread;
     * removeCallbacksAndMessages(null) in stopLocation and onDestroy clears every pending message,
     * and the fallback runnable is the only one posted here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsGettingGps;//是否正在等待设备GPS定位结果
    /**
     * Receives device GPS fixes through fromGpsToAmap; set by getLocationRealTimeByGps and
     * gpsLocation, cleared by stopLocation and onDestroy. Amap client results never use this
     * field.
     */
    private AMapLocationListener mAMapLocationListener;

    /**
     * Not synchronized; the first call's context is kept and later contexts are ignored, so an
     * activity passed first stays referenced by the static field.
     */
    public static LocationManager getInstance(Context context) {
        if (ourInstance == null)
            ourInstance = new LocationManager(context);
        return ourInstance;
    }


    private LocationManager(Context context) {
        mContext = context;
    }

    /**
     * 从SharedPreferences中获取缓存的位置信息
     */
    public String[] getLocationFromSharedPeference() {
        // Index 0 is the city, 1 the latitude and 2 the longitude, all strings; an empty cache
        // yields "", "0.0" and "0.0".
        String[] locationInfo = new String[3];
        locationInfo[0] = SharedPreferencesUtil.getInstance(mContext).getString("LOCATION_CITY", "");
        locationInfo[1] = SharedPreferencesUtil.getInstance(mContext).getString("LOCATION_LATITUDE", "0.0");
        locationInfo[2] = SharedPreferencesUtil.getInstance(mContext).getString("LOCATION_LONGITUDE", "0.0");
        return locationInfo;
    }

    /**
     * 更新当前位置,需要手动调用
     * GPS开着时先用设备GPS定位,3秒内没有结果再改用高德定位
     */
    public void getLocationRealTimeByGps(final AMapLocationListener listener) {
        LogUtil.i("LocationManager", "getLocationRealTimeByGps");
        LogUtil.i("LocationManager", "mIsGettingGps:" + mIsGettingGps);
        if (LocationManager.isGpsOpen(mContext)) {//如果GPS开着
            LogUtil.i("LocationManager", "LocationManager.isGpsOpen(mContext):true");
            // While waiting up to 3 seconds for a device fix, later calls return here and their
            // listener is never stored. The flag is cleared by a device fix, when the Amap fallback
            // starts, by a successful one-shot Amap fix, or by stopLocation and onDestroy.
            if (mIsGettingGps) {
                return;//正在定位
            }
            mIsGettingGps = true;
            // The shared fields hold one device listener, so the one registered by an earlier call
            // here or by gpsLocation is removed before it is replaced.
            if (mGpslocationManager != null && mGpslocationListener != null) {
                LogUtil.e(TAG, "释放上一个设备gps定位请求");
                mGpslocationManager.removeUpdates(mGpslocationListener);//释放上一个定位请求
            }
            // Device fixes reach the caller through this field via fromGpsToAmap, whereas the
            // fallback below hands listener straight to getLocationRealTime.
            mAMapLocationListener = listener;
            mGpslocationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            mGpslocationListener = new LocationListener() {
                @Override
                //位置发生改变后调用
                public void onLocationChanged(Location location) {
                    // Clearing the flag makes the pending 3-second runnable do nothing, so the
                    // Amap fallback does not start.
                    mIsGettingGps = false;//定位成功
                    LogUtil.i("LocationManager", "纬度：" + location.getLatitude());
                    LogUtil.i("LocationManager", "经度：" + location.getLongitude());
                    LogUtil.i("LocationManager", "海拔：" + location.getAltitude());
                    LogUtil.i("LocationManager", "时间：" + location.getTime());
                    // If conversion throws, the exception is printed and the fix is dropped
                    // without notifying the listener.
                    try {
                        fromGpsToAmap(location);//转换成高德地址
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                //provider失效时调用
                public void onProviderDisabled(String provider) {
                }

                @Override
                //provider启用时调用
                public void onProviderEnabled(String provider) {
                }

                @Override
                //状态改变时调用
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

            };
            // minTime is Integer.MAX_VALUE ms, about 24.8 days, with no distance filter, so after
            // the first fix further updates are requested that far apart; no Looper is passed, so
            // the caller's thread must have one, such as the main thread.
            mGpslocationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, Integer.MAX_VALUE, 0, mGpslocationListener);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 3000 ms with no device fix the Amap one-shot runs with the same
                    // listener; the device listener stays registered, so a device fix arriving
                    // later still goes through fromGpsToAmap.
                    if (mIsGettingGps) {//三秒之后如果还是 没有定位成功
                        mIsGettingGps = false;//不再等待设备GPS
                        getLocationRealTime(listener);
                    }
                }
            }, 3000);//延迟3秒
        } else {// 如果gps没有开着  使用高德的工具定位
            // isGpsOpen also returns false on any exception, so that case ends up here too.
            getLocationRealTime(listener);
        }
    }

    /**
     * 更新当前位置,需要手动调用
     */
    public void getLocationRealTime(final AMapLocationListener listener) {
        // Success means errorCode 0: only then is the flag cleared, the five cache keys written
        // and listener called. A null location or an error code is at most logged and listener is
        // never called, so callers get no failure callback.
        AMapLocationListener AMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    //判断是否定位成功
                    if (location.getErrorCode() == 0) {
                        mIsGettingGps = false;
                        LogUtil.e("location", location);
                        // The name is trimmed before caching, e.g. 北京市 is stored as 北京.
                        String city = subStringCityName(location.getCity());
                        //地址 简写

                        //写入SharedPreferences
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_CITY", city);
                        // Coordinates are stored as String.valueOf the double, e.g. 39.9 becomes
                        // "39.9", which getLocationFromSharedPeference returns without parsing.
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_LATITUDE", String.valueOf(location.getLatitude()));
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_LONGITUDE", String.valueOf(location.getLongitude()));
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_ADDRESS", location.getAddress());
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_CITY_CODE", location.getCityCode());

                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    } else {
                        //定位失败
                        //errInfo是错误信息，详见错误码表。
                        LogUtil.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(AMapLocationListener);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();

    }

    /**
     * 定义一个周期性的定位函数
     *
     * @param period   定位间隔,单位毫秒
     * @param listener 定位结果回调
     */
    public void getLocationPeriodically(long period, final AMapLocationListener listener) {
        // Same handling as the one-shot version, but it repeats every period ms until stopped. The
        // previous client is destroyed first. mIsGettingGps is not touched here.
        AMapLocationListener AMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    //判断是否定位成功
                    if (location.getErrorCode() == 0) {
                        // Because this callback does not clear mIsGettingGps, a periodic result
                        // does not cancel a pending 3-second fallback.
                        LogUtil.e("location", location);
                        String city = subStringCityName(location.getCity());
                        //地址 简写

                        //写入SharedPreferences
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_CITY", city);
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_LATITUDE", String.valueOf(location.getLatitude()));
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_LONGITUDE", String.valueOf(location.getLongitude()));
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_ADDRESS", location.getAddress());
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_CITY_CODE", location.getCityCode());

                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    } else {
                        //定位失败
                        //errInfo是错误信息，详见错误码表。
                        LogUtil.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    }
                }
            }
        };
        // Only the stored client is destroyed; a client started earlier by getLocationRealTime and
        // later replaced is not reached here.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();//释放上一个定位请求
        }
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(AMapLocationListener);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        LogUtil.e("LocationManager", "mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)");
        // onceLocation is not set here, unlike in getLocationRealTime, so with period 5000 the
        // client reports about every 5 seconds until stopLocation or onDestroy.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(period);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();

    }

    /**
     * 定义一个周期性的定位函数
     *
     * @param period       定位间隔,单位毫秒
     * @param locationMode 定位模式
     * @param listener     定位结果回调
     */
    public void getLocationPeriodically(long period, AMapLocationClientOption.AMapLocationMode locationMode, final AMapLocationListener listener) {
        // Same flow as the two-argument overload, except the caller's location mode goes to the
        // option unchanged; this callback also leaves mIsGettingGps alone.
        AMapLocationListener AMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    //判断是否定位成功
                    if (location.getErrorCode() == 0) {
                        LogUtil.e("location", location);
                        String city = subStringCityName(location.getCity());
                        //地址 简写

                        //写入SharedPreferences
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_CITY", city);
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_LATITUDE", String.valueOf(location.getLatitude()));
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_LONGITUDE", String.valueOf(location.getLongitude()));
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_ADDRESS", location.getAddress());
                        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_CITY_CODE", location.getCityCode());

                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    } else {
                        //定位失败
                        //errInfo是错误信息，详见错误码表。
                        LogUtil.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    }
                }
            }
        };
        if (mlocationClient != null) {
            mlocationClient.onDestroy();//释放上一个定位请求
        }
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(AMapLocationListener);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        LogUtil.e("LocationManager", "mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode):" + locationMode);
        mLocationOption.setLocationMode(locationMode);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(period);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();

    }

    //开启高德定位
    public void startLocation() {
        // Restarts the stored client with the options it was last given; does nothing before any
        // setup call has created a client.
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    //停止高德定位并释放设备GPS
    public void stopLocation() {
        // The Amap client is stopped but kept, so startLocation can resume it with its old
        // options.
        if (mlocationClient != null) {
            LogUtil.e("LocationManager", "停止高德定位");
            mlocationClient.stopLocation();
        }
        if (mGpslocationManager != null && mGpslocationListener != null) {
            LogUtil.e("LocationManager", "释放设备的GPS");
            mGpslocationManager.removeUpdates(mGpslocationListener);//释放原始设备请求
        }
        mHandler.removeCallbacksAndMessages(null);//取消3秒后的高德定位
        mIsGettingGps = false;
        mAMapLocationListener = null;//去掉接口的监听
    }

    //销毁高德定位并释放设备GPS
    public void onDestroy() {
        // Same cleanup as stopLocation except the Amap client is destroyed rather than stopped;
        // the singleton stays, and a later setup call creates new clients.
        if (mlocationClient != null) {
            LogUtil.e("LocationManager", "释放高德定位");
            mlocationClient.onDestroy();
        }
        if (mGpslocationManager != null && mGpslocationListener != null) {
            LogUtil.e("LocationManager", "释放设备的GPS");
            mGpslocationManager.removeUpdates(mGpslocationListener);//释放原始设备请求
        }
        mHandler.removeCallbacksAndMessages(null);//取消3秒后的高德定位
        mIsGettingGps = false;
        mAMapLocationListener = null;//去掉接口的监听
    }

    /**
     * Drops the last character whatever it is when the name is longer than two characters and
     * contains 市 anywhere, e.g. 北京市 becomes 北京, while 上海 (too short) and 哈尔滨 (no 市) are unchanged.
     * Null or empty input is returned as is.
     */
    @Nullable
    public static String subStringCityName(String city) {
        if (!TextUtils.isEmpty(city) && city.length() > 2 && city.contains("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return city;
    }

    /**
     * Builds a CityModel from the cached LOCATION_CITY or returns null when none is cached; the
     * name goes through subStringCityName again and its code is looked up with
     * CityUtil.getCityCode from that trimmed name.
     */
    public CityModel getLocationCity() {
        String city = SharedPreferencesUtil.getInstance(mContext).getString("LOCATION_CITY", "");
        if (TextUtils.isEmpty(city)) {
            return null;
        }
        CityModel cityInfo = new CityModel();
        cityInfo.setCity(subStringCityName(city));
        cityInfo.setCityCode(CityUtil.getCityCode(mContext, cityInfo.getCity()));
        return cityInfo;
    }

    /**
     * Reads SELECTED_CITY, which nothing in this class writes, and returns null when it is empty;
     * unlike getLocationCity, the city code is set to the trimmed city name itself rather than
     * looked up.
     */
    public CityModel getSelectedCity() {
        String city = SharedPreferencesUtil.getInstance(mContext).getString("SELECTED_CITY", "");
        if (TextUtils.isEmpty(city)) {
            return null;
        }
        CityModel cityInfo = new CityModel();
        cityInfo.setCity(subStringCityName(city));
        cityInfo.setCityCode(cityInfo.getCity());
        return cityInfo;
    }

    //获取高德地图的城市的地址
    public String getLocationGaodeCityCode(Context context) {
        // Uses the context passed in rather than mContext; only Amap success callbacks write this
        // key, so it stays empty until one has succeeded.
        String cityCode = SharedPreferencesUtil.getInstance(context).getString("LOCATION_CITY_CODE", "");
        return cityCode;
    }

    /**
     * Shared by getLocationRealTimeByGps and gpsLocation, each of which removes the previous
     * listener before registering, so at most one device listener is active; stopLocation and
     * onDestroy remove it.
     */
    private android.location.LocationManager mGpslocationManager;
    private LocationListener mGpslocationListener;

    /**
     * 判断Gps是否可用
     *
     * @param context 上下文
     * @return GPS是否开着
     */
    public static final boolean isGpsOpen(Context context) {
        // Any exception while getting the service or querying the provider, for example a null
        // service, is logged and gives false, so callers use Amap instead.
        try {
            android.location.LocationManager locationManager
                    = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            if (gps) {
                LogUtil.e(TAG, "isGpsOpen:" + gps);
                return true;
            } else {
                LogUtil.e(TAG, "isGpsOpen:" + gps);
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "isGpsOpen,Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 把原始GPS定位转换为高德坐标
     *
     * @return 转换后的定位
     */
    public AMapLocation fromGpsToAmap(Location location) {
        // Converts the raw GPS latitude and longitude to Amap's coordinate system, wraps the
        // platform Location in an AMapLocation marked as a GPS fix, caches only the new
        // coordinates and notifies mAMapLocationListener when it is set. City, address and city
        // code in the cache keep the values of the last Amap fix, and both callers ignore the
        // return value.
        LogUtil.i("LocationManager", "坐标转化");
        CoordinateConverter converter = new CoordinateConverter(mContext);
        //设置待转换坐标点类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标点
        LatLng sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        LogUtil.e(TAG, "转换之前的经纬度:Lat=" + location.getLatitude() + ",Long=" + location.getLongitude());
        converter.coord(sourceLatLng);
        //执行转化,返回的还是一个经纬度
        LatLng dLatLng = converter.convert();
        //返回标准的经纬度
        AMapLocation aGPSLocation = new AMapLocation(location);
        aGPSLocation.setLatitude(dLatLng.latitude);
        aGPSLocation.setLongitude(dLatLng.longitude);
        aGPSLocation.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        LogUtil.e(TAG, "转换之后的经纬度:Lat=" + aGPSLocation.getLatitude() + ",Long=" + aGPSLocation.getLongitude());
        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_LATITUDE", String.valueOf(aGPSLocation.getLatitude()));
        SharedPreferencesUtil.getInstance(mContext).putString("LOCATION_LONGITUDE", String.valueOf(aGPSLocation.getLongitude()));
        // Null after stopLocation or onDestroy, in which case the fix is only cached.
        if (mAMapLocationListener != null) {
            LogUtil.e(TAG, "把转换后的经纬度抛给上层的接口");
            mAMapLocationListener.onLocationChanged(aGPSLocation);
        }
        return aGPSLocation;
    }

    /**
     * Periodic device GPS with period as minTime in ms and no distance filter. A previous device
     * listener is removed here, so stopLocation and onDestroy release the only one left.
     */
    public void gpsLocation(final long period, AMapLocationListener mAMapLocationListener) {
        LogUtil.i("LocationManager", "gpsLocation(final long period)");
        if (mGpslocationManager != null && mGpslocationListener != null) {
            LogUtil.e(TAG, "释放上一个设备gps定位请求");
            mGpslocationManager.removeUpdates(mGpslocationListener);//释放上一个定位请求
        }
        // The parameter shadows the field, hence this.; the listener set earlier by
        // getLocationRealTimeByGps is replaced as well.
        this.mAMapLocationListener = mAMapLocationListener;
        mGpslocationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mGpslocationListener = new LocationListener() {
            @Override
            //位置发生改变后调用
            public void onLocationChanged(Location location) {
                // Unlike getLocationRealTimeByGps, this callback leaves mIsGettingGps alone and
                // there is no Amap fallback; each fix goes only through fromGpsToAmap.
                LogUtil.i("LocationManager", "纬度：" + location.getLatitude());
                LogUtil.i("LocationManager", "经度：" + location.getLongitude());
                LogUtil.i("LocationManager", "海拔：" + location.getAltitude());
                LogUtil.i("LocationManager", "时间：" + location.getTime());
                try {
                    fromGpsToAmap(location);//转换成高德地址
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            //provider失效时调用
            public void onProviderDisabled(String provider) {
            }

            @Override
            //provider启用时调用
            public void onProviderEnabled(String provider) {
            }

            @Override
            //状态改变时调用
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

        };
        // With period 10000, updates are requested no more often than every 10 seconds; as in the
        // one-shot path, the calling thread needs a Looper.
        mGpslocationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, period, 0, mGpslocationListener);
    }
}
