/*
 * Draws geofence polygons on an AMap and keeps them in a static list, so the next setUpFences call
 * can erase them first.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;

public class FenceUtil {
    private static ArrayList<Polygon> mPolygons = new ArrayList<Polygon>();

    public static void setUpFences(Context context, AMap aMap, ArrayList<ArrayList<LatLng>> pointListList, boolean isShow) {

        // Null or empty input returns early and leaves any fences already drawn.
        if (pointListList == null || pointListList.size() == 0) {
            return;
        }

        if (mPolygons != null && mPolygons.size() > 0) {
            for (Polygon polygon : mPolygons) {
                polygon.remove();
            }
            mPolygons.clear();
        }

        int strokeColor = Color.parseColor("#ff08b0f5");
        // With isShow, an alpha of 60 out of 255 gives a faint fill of about 24 percent. Otherwise
        // the fill is fully transparent and only the outline shows.
        int fillColor = Color.argb(isShow ? 60 : 0, 41, 185, 252);

        for (ArrayList<LatLng> latLngs : pointListList) {
            setUpFence(context, aMap, latLngs, strokeColor, fillColor);
        }
    }

    public static void setUpFence(Context context, AMap aMap, ArrayList<LatLng> pointList, int strokeColor, int fillColor) {
        PolygonOptions polygonOptions = new PolygonOptions();
        for (LatLng latLng : pointList) {
            polygonOptions.add(latLng);
        }

        Polygon polygon = aMap.addPolygon(polygonOptions.strokeWidth(8).strokeColor(strokeColor).fillColor(fillColor));
        // When setUpFence is called directly, polygons accumulate in the list until the next
        // setUpFences clears them.
        mPolygons.add(polygon);
    }
}
