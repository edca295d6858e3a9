/*
 * Draws a ride trace on an AMap as a TraceOverlay plus start and end markers, built from either
 * LatLng points or Gps records. The latest overlay is kept in one static field, and removeTrace
 * takes it off the map.
 */
package com.cyritia.yunqi_t.gaodeMap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.gaodeMap.overlay.TraceOverlay;

import java.util.ArrayList;
import java.util.List;

public class BikeTraceUtil {
    /**
     * Holds only the overlay from the most recent setTrace call.
     */
    private static TraceOverlay mTraceOverlay;

    /**
     * 设置行驶轨迹
     */
    public static void setTrace(AMap aMap, List<LatLng> mapList) {
        // Fewer than two points draws nothing, since a trace needs a distinct start and end.
        if (aMap == null || mapList == null || mapList.size() < 2) {
            return;
        }
        mTraceOverlay = new TraceOverlay(aMap, mapList);
        AmapMarkerHelper.getInstance().addMarker(aMap, R.mipmap.icon_blue, mapList.get(0), 0);
        AmapMarkerHelper.getInstance().addMarker(aMap, R.mipmap.icon_blue, mapList.get(mapList.size() - 1), 0);
    }

    /**
     * 设置行驶轨迹
     */
    public static void setTrace(AMap aMap, ArrayList<Gps> mapList) {
        if (aMap == null || mapList == null || mapList.size() < 2) {
            return;
        }
        mTraceOverlay = new TraceOverlay(aMap, mapList);
        LatLng startPoint = new LatLng(mapList.get(0).getLat(), mapList.get(0).getLng());
        LatLng endPoint = new LatLng(mapList.get(mapList.size() - 1).getLat(), mapList.get(mapList.size() - 1).getLng());
        AmapMarkerHelper.getInstance().addMarker(aMap, R.mipmap.icon_blue, startPoint, 0);
        AmapMarkerHelper.getInstance().addMarker(aMap, R.mipmap.icon_blue, endPoint, 0);
    }

    /**
     * Removes only the overlay; the markers are not held here and stay on the map.
     */
    public static void removeTrace() {
        if (mTraceOverlay != null) {
            mTraceOverlay.remove();
        }
    }
}
