// Stand-in for the AMap SDK's com.amap.api.maps.model.Marker: a point on the map with its icon, texts,
// visibility and attached object. remove() takes it off the map it was added to.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final ArrayList<BitmapDescriptor> icons;
    private final float anchorU;
    private final float anchorV;
    private final boolean visible;
    private final boolean draggable;
    private String title;
    private String snippet;
    private float zIndex;
    private Object object;
    private boolean infoWindowShown;
    private Animation animation;

    /**
     * Made by AMap.addMarker; owner is the map's marker list, which remove() takes it out of.
     */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        icons = options.icons;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        visible = options.visible;
        draggable = options.draggable;
        title = options.title;
        snippet = options.snippet;
        zIndex = options.zIndex;
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /**
     * Marks the title/snippet bubble as shown (the stand-in map draws nothing).
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Puts this marker above every other marker of its map.
     */
    public void setToTop() {
        float top = zIndex;
        for (Marker m : owner) {
            top = Math.max(top, m.zIndex + 1);
        }
        zIndex = top;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Runs the animation set last; false when there is none.
     */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.start();
        return true;
    }
}
