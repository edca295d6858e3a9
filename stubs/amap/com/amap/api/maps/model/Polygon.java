// Stand-in for the AMap SDK's com.amap.api.maps.model.Polygon: an area drawn on the map; remove() takes
// it off the map it was added to.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> owner;
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    /**
     * Made by AMap.addPolygon; owner is the map's polygon list.
     */
    public Polygon(PolygonOptions options, List<Polygon> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public void remove() {
        owner.remove(this);
    }
}
