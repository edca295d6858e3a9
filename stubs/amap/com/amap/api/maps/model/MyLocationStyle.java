// Stand-in for the AMap SDK's com.amap.api.maps.model.MyLocationStyle: how the my-location layer looks.
package com.amap.api.maps.model;

public class MyLocationStyle {
    int strokeColor;
    int radiusFillColor;
    BitmapDescriptor myLocationIcon;

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }
}
