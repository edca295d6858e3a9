/*
 * Serializable GPS fix with latitude, longitude, speed and fix time. It has the same shape as the
 * device track point, but without a device id.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * gps点
 */
public class Gps implements Serializable {
    private static final long serialVersionUID = 1L;

    private double lat;// 纬度
    private double lng;// 经度
    private double speed;// 速度
    /**
     * The time is a long whose unit is not fixed here. It defaults to 0 when absent.
     */
    private long gpsTime;// 定位时间

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }
}
