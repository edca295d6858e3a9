/*
 * Static helpers over AMap: they toggle UI settings, draw arrow-textured polylines, move the
 * camera (zoom, center, tilt, fit to a set of points) and add markers. Each method works only on
 * the map or MapView passed to it and keeps no state between calls.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.annotation.SuppressLint;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.cyritia.yunqi_t.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MapViewUtil {

	/**
	 * 缩放控件的使用
	 * 
	 * @param enabled
	 */
	public static void setZoomControlsEnabled(AMap map, boolean enabled) {
		map.getUiSettings().setZoomControlsEnabled(enabled);
	}

	/**
	 * 隐藏/显示 缩放手势的使用
	 * 
	 * @param enabled
	 */
	public static void setZoomGesturesEnabled(AMap map, boolean enabled) {
		map.getUiSettings().setZoomGesturesEnabled(enabled);
	}

	/**
	 * 显示/隐藏我的位置按钮,设置为false该图层不可见
	 * 
	 * @param enabled
	 */
	public static void setLoactionButtonEnabled(AMap map, boolean enabled) {
		map.getUiSettings().setMyLocationButtonEnabled(enabled);
	}

	/**
	 * 滑动手势的使用
	 * 
	 * @param enabled
	 */
	public static void setScrollGesturesEnabled(AMap map, boolean enabled) {
		map.getUiSettings().setScrollGesturesEnabled(enabled);
	}

	/**
	 * 隐藏/显示指南针功能
	 * 
	 * @param enabled
	 */
	public static void setCompassEnabled(AMap map, boolean enabled) {
		map.getUiSettings().setCompassEnabled(enabled);
	}

	/**
	 * Draws a polyline 30 wide through the points in list order, textured with the default blue
	 * arrow image.
	 */
	public static void addPolyline(AMap map, List<LatLng> latLngs) {
		BitmapDescriptor icon = BitmapDescriptorFactory
				.fromResource(R.mipmap.ic_trace_arrow_blue);
		map.addPolyline(new PolylineOptions().addAll(latLngs).width(30)
				.setCustomTexture(icon));
	}

	/**
	 * Same as the other addPolyline, except the texture comes from the given resource.
	 */
	public static void addPolyline(AMap map, List<LatLng> latLngs,
			int resouceId) {
		BitmapDescriptor icon = BitmapDescriptorFactory
				.fromResource(resouceId);
		map.addPolyline(new PolylineOptions().addAll(latLngs).width(30)
				.setCustomTexture(icon));
	}

	public static void zoomIn(AMap map) {
		map.moveCamera(CameraUpdateFactory.zoomIn());
	}

	public static void zoomOut(AMap map) {
		map.moveCamera(CameraUpdateFactory.zoomOut());
	}

	/**
	 * Reads the current tilt before the move and applies it again afterwards, so the tilt in
	 * effect before centering and zooming is restored. Both camera steps are immediate moves, not
	 * animations.
	 */
	public static void toLatLng(AMap map, LatLng latLng, float zoom) {
		float tilt = map.getCameraPosition().tilt;
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
		map.moveCamera(CameraUpdateFactory.changeTilt(tilt));
	}

	/**
	 * Animates to the given tilt and leaves the center and zoom unchanged.
	 */
	public static void toTilt(AMap map, int tilt) {
		map.animateCamera(CameraUpdateFactory.changeTilt(tilt));
	}

	/**
	 * Fits every point into a box 9/10 of the MapView's current size with padding 12. A 1000×800
	 * view gives a 900×720 box. The size is read from the view, so it is 0 before layout. A null
	 * list does nothing.
	 */
	public static void toLatLngBounds(MapView mapView, ArrayList<LatLng> latLngs) {
		if (latLngs != null) {
			int width = mapView.getWidth();
			int height = mapView.getHeight();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < latLngs.size(); i++) {
				builder.include(latLngs.get(i));
			}
			mapView.getMap().moveCamera(
					CameraUpdateFactory.newLatLngBounds(builder.build(),
							width * 9 / 10, height * 9 / 10, 12));
		}
	}

	/**
	 * Same fit as toLatLngBounds, but animated instead of jumping.
	 */
	public static void toLatLngBoundAnim(MapView mapView,
			ArrayList<LatLng> latLngs) {
		if (latLngs != null) {
			int width = mapView.getWidth();
			int height = mapView.getHeight();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < latLngs.size(); i++) {
				builder.include(latLngs.get(i));
			}
			mapView.getMap().animateCamera(
					CameraUpdateFactory.newLatLngBounds(builder.build(),
							width * 9 / 10, height * 9 / 10, 12));
		}
	}

	/**
	 * Identical in behaviour to toLatLngBounds: an immediate move to a 9/10-size box with padding
	 * 12.
	 */
	public static void toBounds(MapView mapView, ArrayList<LatLng> points) {
		if (points != null) {
			int width = mapView.getWidth();
			int height = mapView.getHeight();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < points.size(); i++) {
				builder.include(points.get(i));
			}
			mapView.getMap().moveCamera(
					CameraUpdateFactory.newLatLngBounds(builder.build(),
							width * 9 / 10, height * 9 / 10, 12));
		}
	}

	/**
	 * Adds a marker that cycles through three default marker icons of hues 240, 0 and 60, with
	 * period 50. The anchor at (0.5, 1.0) puts the icon's bottom center on the position.
	 */
	public static Marker addTwinkleMarker(AMap map, LatLng latLng) {
		ArrayList<BitmapDescriptor> bitmaps = new ArrayList<BitmapDescriptor>();
		bitmaps.add(BitmapDescriptorFactory.defaultMarker(240));
		bitmaps.add(BitmapDescriptorFactory.defaultMarker(0));
		bitmaps.add(BitmapDescriptorFactory.defaultMarker(60));
		return map.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
				.position(latLng).icons(bitmaps).period(50));
	}

	/**
	 * Adds a visible marker with the resource image, bottom-center anchored, and returns it so the
	 * caller can move or remove it later.
	 */
	public static Marker addMarker(AMap map, LatLng latLng, int resourceId) {
		Marker marker = map.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
				.position(latLng).icon(BitmapDescriptorFactory
						.fromResource(resourceId)).visible(true));
		return marker;
	}

	/**
	 * The view is turned into a bitmap when the marker is added; the marker can be dragged.
	 */
	public static Marker addCustomMarker(AMap map, LatLng latLng,
										 View markerView) {
		Marker marker = map.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
				.position(latLng)
				.icon(BitmapDescriptorFactory.fromView(markerView))
				.draggable(true).visible(true));
		return marker;
	}

	/**
	 * Same as the other addCustomMarker, but it takes the map from the MapView and also sets a
	 * snippet.
	 */
	public static Marker addCustomMarker(MapView mapview, LatLng latLng,
			View markerView, String snippet) {
		AMap map = mapview.getMap();
		Marker marker = map
				.addMarker(new MarkerOptions()
						.anchor(0.5f, 1.0f)
						.position(latLng)
						.icon(BitmapDescriptorFactory.fromView(markerView))
						.draggable(true).visible(true).snippet(snippet));

		return marker;
	}


}
