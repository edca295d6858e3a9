// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient. The real client asks
// AMap's servers; this one reports the phone's own position: the newest last-known fix of Android's
// LocationManager (GPS, network or passive provider), converted to the map's GCJ-02 coordinates, with the
// names of the nearest place in the stand-in's city table (CityTable). It reports once or every interval ms,
// on the main thread; without a fix it reports an AMapLocation with a non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.CityTable;

public class AMapLocationClient {
    /** Error code: the app may not read the position. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** Error code: the device has no position fix. */
    private static final int ERROR_NO_FIX = 13;
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : PROVIDERS) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return failure(ERROR_NO_PERMISSION, "no permission to read the position: " + e.getMessage());
        }
        if (best == null) {
            return failure(ERROR_NO_FIX, "the device has no position fix");
        }
        AMapLocation location = new AMapLocation(best);
        LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(best.getLatitude(), best.getLongitude())).convert();
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        if (LocationManager.GPS_PROVIDER.equals(best.getProvider())) {
            location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        }
        if (option.needAddress) {
            String[] place = CityTable.nearest(gcj.latitude, gcj.longitude);
            location.province = place[CityTable.PROVINCE];
            location.city = place[CityTable.CITY];
            location.cityCode = place[CityTable.CITY_CODE];
            location.district = place[CityTable.DISTRICT];
            location.address = location.province + location.city + location.district;
        }
        return location;
    }

    private AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation(new Location("lbs"));
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }
}
