/*
 * Animates map markers. jumpPoint and dropInto compute a start position by moving the marker's
 * screen point and converting it back to a LatLng. They then re-post a Runnable every 16 ms that
 * sets the marker to an interpolated point between that start and the marker's original position,
 * until the interpolated fraction reaches 1. startGrowAnimation instead chains three scale
 * animations through the marker's own animation API.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;

/**
 * marker的动画
 */
public class MarkerAnimationUtil {
    private static final String TAG = "MarkerAnimationUtil";

    private static Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * 跳跃的动画
     *
     * @param marker
     */
    public static void jumpPoint(final AMap map, final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = map.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        startPoint.offset(0, -50);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 800;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Both steps divide the elapsed time by 800 ms. The position is t × marker + (1 −
                // t) × start, so t = 0 puts the marker at the start point and t = 1 at its
                // original position. Ticks repeat every 16 ms while t < 1.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });

    }

    /**
     * marker从上到下的动画
     *
     * @param marker 需要执行动画的maker
     */
    public void dropInto(final AMap map, final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng markerLatlng = marker.getPosition();
        Projection proj = map.getProjection();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        final LatLng startLatLng = proj.fromScreenLocation(new Point(startPoint.x, 0));
        final long duration = 800;

        // AccelerateInterpolator with the default factor gives t = input², so at 400 ms t = 0.25
        // and the marker has covered a quarter of the distance.
        final Interpolator interpolator = new AccelerateInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);

                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }

        });

    }

    /**
     * marker变大的动画
     *
     * @param marker 需要执行动画的maker
     */
    public static void startGrowAnimation(final Marker marker) {
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                Animation animation1 = new ScaleAnimation(
                        1f, 0.8f, 1f, 0.8f);
                animation1.setDuration(100);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        Animation animation2 = new ScaleAnimation(
                                0.8f, 1f, 0.8f, 1f);
                        animation2.setDuration(100);
                        animation2.setInterpolator(new LinearInterpolator());
                        marker.setAnimation(animation2);
                        marker.startAnimation();
                    }
                });
                marker.setAnimation(animation1);
                marker.startAnimation();
                marker.setAnimation(animation1);
                marker.startAnimation();

            }

        });
        marker.setAnimation(animation);
        marker.startAnimation();

    }
}
