package com.cyritia.yunqi_t.gaodeMap.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.Gps;

import java.util.ArrayList;
import java.util.List;

/**
 * 行驶轨迹: draws a track as one polyline (the blue arrow texture, like MapViewUtil.addPolyline) as soon
 * as it is made; remove() takes it off the map again.
 */
public class TraceOverlay {
    private final Polyline mPolyline;

    public TraceOverlay(AMap aMap, List<LatLng> latLngs) {
        mPolyline = aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(30)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_trace_arrow_blue)));
    }

    public TraceOverlay(AMap aMap, ArrayList<Gps> gpsList) {
        this(aMap, toLatLngs(gpsList));
    }

    private static List<LatLng> toLatLngs(ArrayList<Gps> gpsList) {
        List<LatLng> latLngs = new ArrayList<>();
        for (Gps g : gpsList) {
            latLngs.add(new LatLng(g.getLat(), g.getLng()));
        }
        return latLngs;
    }

    public void remove() {
        mPolyline.remove();
    }
}
