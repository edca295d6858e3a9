// Stand-in for the AMap SDK's com.amap.api.maps.MapView. The real view renders the map with native code
// on a GL surface; this one is a plain FrameLayout (inflatable from XML) that holds the AMap and hands it
// the touches on it. It draws no map.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    /**
     * Nothing is rendered, so there is nothing to resume or pause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The map keeps no state that needs saving.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Takes everything off the map.
     */
    public void onDestroy() {
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A child view that takes the touch keeps it from the map.
        if (!super.dispatchTouchEvent(event)) {
            getMap().onTouch(event);
        }
        return true;
    }
}
