/*
 * Holds one location fix: latitude and longitude as doubles, the city, a short and a full address
 * text, and the fix time as a long. Every field is private with a plain getter and setter, and
 * nothing checks or converts the values.
 */
package com.cyritia.yunqi_t.entity;

/**
 * 定位结果
 */
public class Position {
    /**
     * Latitude and longitude default to 0.0 and the strings to null until set, so an unfilled
     * Position looks like a fix at 0,0.
     */
    private double lat;// 纬度
    private double lng;// 经度
    private String city;// 城市
    private String fuzzyAddress;// 简略地址
    private String address;// 详细地址
    private long time;// 定位时间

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFuzzyAddress() {
        return fuzzyAddress;
    }

    public void setFuzzyAddress(String fuzzyAddress) {
        this.fuzzyAddress = fuzzyAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
