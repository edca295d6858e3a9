// Stand-in for the AMap SDK's com.amap.api.maps.UiSettings: which map controls and gestures are on.
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean myLocationButtonEnabled;
    boolean scrollGesturesEnabled = true;
    boolean compassEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
