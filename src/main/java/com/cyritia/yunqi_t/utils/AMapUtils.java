package com.cyritia.yunqi_t.utils;

import com.amap.api.maps.model.LatLng;

/**
 * Distance between two LngLat points; the map SDK's AMapUtils does the work.
 */
public class AMapUtils {

    /**
     * @return the straight (great-circle) distance in metres
     */
    public static float calculateLineDistance(LngLat start, LngLat end) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(start.latitude, start.longitude),
                new LatLng(end.latitude, end.longitude));
    }
}
