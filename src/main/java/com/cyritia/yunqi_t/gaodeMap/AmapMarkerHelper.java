/*
 * Eager singleton that adds a bitmap marker to an AMap at a given position and z-index.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cyritia.yunqi_t.communal.AppLoader;

public class AmapMarkerHelper {

    private static AmapMarkerHelper ourInstance = new AmapMarkerHelper();

    public static AmapMarkerHelper getInstance() {
        return ourInstance;
    }

    private AmapMarkerHelper() {
    }

    public Marker addMarker(AMap map, int resId, LatLng latLng, float zIndex) {
        // The icon is decoded from the app-wide resources in AppLoader, so no Context is needed.
        // Every marker gets the same title, and the new Marker is returned for the caller to keep
        // or remove.
        return map.addMarker(new MarkerOptions()
                .position(latLng)
                .zIndex(zIndex)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(AppLoader.getInstance().getResources(), resId)))
                .title("终点"));
    }
}
