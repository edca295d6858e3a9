// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdateFactory: camera moves (zoom, centre, tilt,
// fitting a box) worked out on the Web Mercator plane.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Builds each camera change as a function of the current camera. None of them clamps zoom; AMap
 * does that when the change is applied. newLatLngBounds works out the centre and zoom on the
 * Mercator plane, and keeps the old zoom when the computed zoom is NaN.
 */
public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(camera.target, zoom, camera.tilt);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(camera.target, camera.zoom + 1, camera.tilt);
            }
        };
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(camera.target, camera.zoom - 1, camera.tilt);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(target, camera.zoom, camera.tilt);
            }
        };
    }

    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(camera.target, camera.zoom, tilt);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(target, zoom, camera.tilt);
            }
        };
    }

    /**
     * Centres the box and takes the largest zoom at which it fits into width x height pixels less
     * padding on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                double west = Projection.worldX(bounds.southwest.longitude);
                double east = Projection.worldX(bounds.northeast.longitude);
                double south = Projection.worldY(bounds.southwest.latitude);
                double north = Projection.worldY(bounds.northeast.latitude);
                LatLng centre = new LatLng(Projection.latitude((south + north) / 2), Projection.longitude((west + east) / 2));
                double scale = Math.min((width - 2.0 * padding) / (east - west), (height - 2.0 * padding) / (south - north));
                float zoom = (float) (Math.log(scale) / Math.log(2));
                return new CameraPosition(centre, Float.isNaN(zoom) ? camera.zoom : zoom, camera.tilt);
            }
        };
    }
}
