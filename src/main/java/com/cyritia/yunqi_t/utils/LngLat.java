/*
 * Immutable point: the constructor takes longitude first, then latitude, and both fields are
 * final.
 */
package com.cyritia.yunqi_t.utils;

/**
 * 经纬度点, 经度在前
 */
public class LngLat {

    public final double longitude;
    public final double latitude;

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
