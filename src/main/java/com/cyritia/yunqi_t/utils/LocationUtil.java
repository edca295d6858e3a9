/*
 * Wraps an AMap location client that reports a fix every second and turns fixes that carry an
 * address into a Position snapshot. The constructor registers the internal listener and applies
 * the options. Callers then drive the client with startLocation, stopLocation and onDestroy. Each
 * successful fix goes to a registered LocationListener, or to the subclass's timingLocation hook
 * when none is set. Static helpers strip administrative suffixes from city names and join address
 * parts with dashes.
 */
package com.cyritia.yunqi_t.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyritia.yunqi_t.entity.Position;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LocationUtil {

    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;

    private Position position;
    private LocationListener locationListener;

    /**
     * The listener field is initialized before this body runs, so the client receives a non-null
     * callback; the options are applied last through init.
     */
    public LocationUtil(Context context) {
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(listener);
        init();
    }

    private void init() {
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is in milliseconds and, with once-location disabled below, keeps fixes
        // arriving every second until stopLocation.
        mLocationOption.setInterval(1000);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);

        mLocationClient.setLocationOption(mLocationOption);
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    public void onDestroy() {
        mLocationClient.onDestroy();
    }

    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A fix with a non-zero error code is dropped: no callback fires and position keeps
            // its previous value.
            if (amapLocation.getErrorCode() == 0) {

                // The callback runs before position is rebuilt, so getPosition called inside it
                // still returns the previous fix.
                if (locationListener != null) {
                    locationListener.onLocationChanged(amapLocation);
                } else {
                    timingLocation(amapLocation);
                }

                // A new Position is built only when the fix has an address, so getPosition returns
                // null until the first such fix.
                if (!TextUtils.isEmpty(amapLocation.getAddress())) {
                    position = new Position();
                    position.setLat(amapLocation.getLatitude());
                    position.setLng(amapLocation.getLongitude());
                    position.setCity(getCity(amapLocation.getProvince(), amapLocation.getCity()));
                    position.setFuzzyAddress(getAddr(amapLocation, 1));
                    position.setAddress(getAddr(amapLocation, 2));
                    position.setTime(System.currentTimeMillis());
                }
            }
        }
    };

    public abstract void timingLocation(AMapLocation amapLocation);

    /**
     * Uses city instead of province when city is present, then removes one trailing suffix;
     * province 广东省 with city 深圳市 gives 深圳.
     */
    public static String getCity(String province, String city) {
        if (Tools.isNull(province) && Tools.isNull(city)) {
            return null;
        } else {
            if (!Tools.isNull(city)) {
                province = city;
            }

            Pattern pattern = Pattern.compile("(市|特別行政區|地区|盟)$");
            Matcher matcher = pattern.matcher(province);

            String cityName = matcher.replaceAll("").trim();

            return cityName;
        }
    }

    /**
     * Drops everything up to the first 省, then cuts before the first suffix found in the order
     * shown; 广东省深圳市 gives 深圳, and a name with none of the suffixes gives an empty string.
     */
    public static String getCity(String city) {

        if (city.contains("省")) {
            city = city.substring(city.indexOf("省") + 1, city.length());
        }

        if (city.contains("市")) {
            return city.substring(0, city.indexOf("市"));
        } else if (city.contains("特別行政區")) {
            return city.substring(0, city.indexOf("特別行政區"));
        } else if (city.contains("地区")) {
            return city.substring(0, city.indexOf("地区"));
        } else if (city.contains("盟")) {
            return city.substring(0, city.indexOf("盟"));
        }

        return "";
    }

    /**
     * Starts from the fix's city and appends dash-separated parts: type 1 adds the district, type
     * 2 adds district, street and street number, and any other type returns the city alone.
     */
    public static String getAddr(AMapLocation amapLocation, int type) {
        StringBuilder addr = new StringBuilder(amapLocation.getCity());

        switch (type) {
            case 1: {
                if (!Tools.isNull(amapLocation.getDistrict())) {
                    addr.append("-").append(amapLocation.getDistrict());
                }
                break;
            }

            case 2: {
                if (!Tools.isNull(amapLocation.getDistrict())) {
                    addr.append("-").append(amapLocation.getDistrict());
                }

                if (!Tools.isNull(amapLocation.getStreet())) {
                    addr.append("-").append(amapLocation.getStreet());
                }

                String getStreetNum = amapLocation.getStreetNum();
                if (!Tools.isNull(getStreetNum)) {
                    // The street number is cut just after its first 号, so with city 深圳市, district
                    // 南山区, street 科技路 and number 10号楼, type 2 gives 深圳市-南山区-科技路-10号.
                    if (getStreetNum.contains("号")) {
                        getStreetNum = getStreetNum.substring(0, getStreetNum.indexOf("号") + 1);
                    }
                    addr.append("-").append(getStreetNum);
                }

                break;
            }

            default:
                break;
        }


        return addr.toString();
    }

    public static String getName(String city) {
        // the last matching suffix decides where the name starts
        int index = 0;
        if (city.contains("市")) {
            index = city.indexOf("市");
        }

        if (city.contains("特別行政區")) {
            index = city.indexOf("特別行政區");
        }

        if (city.contains("地区")) {
            index = city.indexOf("地区");
        }

        if (city.contains("盟")) {
            index = city.indexOf("盟");
        }

        // For 北京市朝阳区 the 市 at index 2 gives 朝阳区; with no suffix present index stays 0, so only the
        // first character is removed.
        return city.substring(index + 1);
    }

    public Position getPosition() {
        return position;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public interface LocationListener {
        void onLocationChanged(AMapLocation amapLocation);
    }

}
