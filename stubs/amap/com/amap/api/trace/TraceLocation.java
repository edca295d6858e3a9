// Stand-in for the AMap SDK's com.amap.api.trace.TraceLocation: one point of a track to be corrected.
package com.amap.api.trace;

public class TraceLocation {
    double latitude;
    double longitude;

    public TraceLocation() {
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
