/*
 * One track point for a device: position, speed and fix time. Unlike the other beans here it does
 * not implement Serializable, so it cannot be passed where a Serializable is required.
 */
package com.cyritia.yunqi_t.entity;

/**
 * 轨迹点(设备位置)
 */
public class DevLoc {
    private String devId;// 设备id
    /**
     * An unset point reads as 0.0 for both latitude and longitude. That is itself a valid
     * coordinate, so a missing fix cannot be told apart from one at 0,0.
     */
    private double lat;// 纬度
    private double lng;// 经度
    private double speed;// 速度
    private long time;// 定位时间

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
