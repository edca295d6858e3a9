// Stand-in for the AMap SDK's com.amap.api.maps.model.Polyline: a line drawn on the map; remove() takes
// it off the map it was added to.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final List<LatLng> points;
    private final float width;
    private final BitmapDescriptor customTexture;

    /**
     * Made by AMap.addPolyline; owner is the map's polyline list.
     */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        width = options.width;
        customTexture = options.customTexture;
    }

    public void remove() {
        owner.remove(this);
    }
}
