// Stand-in for the AMap SDK's com.amap.api.maps.AMap (the map controller of a MapView). It draws no map:
// it keeps the markers, polylines, polygons, camera, map type, layers and UI settings, moves the camera
// for CameraUpdates and calls the app's listeners: camera change after a move (and the finish once the
// move is over), map touches, and marker taps from the MapView.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    /** How near (in pixels) a tap must be to a marker's point to count as a tap on it. */
    private static final int TAP_SLOP = 48;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // The map starts over Beijing at zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private boolean finishPosted;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private final Runnable cameraChangeFinish = new Runnable() {
        @Override
        public void run() {
            finishPosted = false;
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Removes every marker, polyline and polygon.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.apply(camera));
    }

    /**
     * The stand-in has no frames to animate, so the camera goes straight to the end position.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * The markers now on the map.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.getWidth(), mapView.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Sets the camera (zoom kept within the map's levels). When it really changed, the listener
     * hears onCameraChange now and onCameraChangeFinish once the move (or drag) is over, on the
     * main thread, with the camera of that time. A move made while no listener is set is reported to none.
     */
    private void changeCamera(CameraPosition next) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        if (next.target.equals(camera.target) && zoom == camera.zoom && next.tilt == camera.tilt) {
            return;
        }
        camera = new CameraPosition(next.target, zoom, next.tilt);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        if (!dragging && cameraChangeListener != null) {
            postCameraChangeFinish();
        }
    }

    private void postCameraChangeFinish() {
        if (!finishPosted) {
            finishPosted = true;
            handler.post(cameraChangeFinish);
        }
    }

    /**
     * Touches on the MapView: the touch listener hears all of them; a drag pans the camera (when
     * scroll gestures are on) and a tap near a marker is a click on the topmost such marker.
     */
    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!uiSettings.scrollGesturesEnabled || (!dragging && Math.hypot(dx, dy) < TAP_SLOP / 4)) {
                    break;
                }
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                Point centre = new Point(Math.round(mapView.getWidth() / 2f - dx), Math.round(mapView.getHeight() / 2f - dy));
                changeCamera(new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom, camera.tilt));
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    postCameraChangeFinish();
                } else {
                    clickMarkerAt(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    postCameraChangeFinish();
                }
                break;
        }
    }

    private void clickMarkerAt(float x, float y) {
        if (markerClickListener == null) {
            return;
        }
        Projection projection = getProjection();
        // Later markers lie on top of earlier ones.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= TAP_SLOP) {
                markerClickListener.onMarkerClick(marker);
                return;
            }
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
