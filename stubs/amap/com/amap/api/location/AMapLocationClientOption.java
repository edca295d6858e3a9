// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption: how an
// AMapLocationClient locates (mode, interval, once only, with address).
package com.amap.api.location;

public class AMapLocationClientOption {
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean onceLocation;
    boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /**
     * Only Hight_Accuracy exists here, while the SDK's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
