// Stand-in for the AMap search SDK's com.amap.api.services.route.RouteSearch. Routes come from AMap's
// servers; this stand-in answers from the query alone: the route is the straight way from start to end,
// its duration that distance at walking or driving speed. The answer comes on the main thread after
// posting, with code 1000 (ok) or 3003 (too far to walk).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final int CODE_OK = 1000;
    private static final int CODE_TOO_FAR = 3003;
    private static final double WALK_SPEED = 1.2;   // m/s
    private static final double DRIVE_SPEED = 10.0; // m/s, 36 km/h
    private static final float MAX_WALK_DISTANCE = 100000; // m

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo fromAndTo = query.fromAndTo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                float distance = distance(fromAndTo);
                if (distance > MAX_WALK_DISTANCE) {
                    listener.onWalkRouteSearched(null, CODE_TOO_FAR);
                    return;
                }
                // AMap takes a walk's length and time from its servers. Here the time is the
                // straight distance divided by 1.2 m/s and rounded, so 1200 m gives 1000 s.
                WalkPath path = new WalkPath(distance, Math.round(distance / WALK_SPEED),
                        Collections.singletonList(new WalkStep(points(fromAndTo))));
                listener.onWalkRouteSearched(new WalkRouteResult(Collections.singletonList(path)), CODE_OK);
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo fromAndTo = query.fromAndTo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                float distance = distance(fromAndTo);
                // AMap also takes a drive's time from its servers. Here it is the straight
                // distance divided by 10 m/s, so 5 km gives 500 s.
                DrivePath path = new DrivePath(distance, Math.round(distance / DRIVE_SPEED),
                        Collections.singletonList(new DriveStep(points(fromAndTo))));
                listener.onDriveRouteSearched(new DriveRouteResult(Collections.singletonList(path)), CODE_OK);
            }
        });
    }

    private static float distance(FromAndTo fromAndTo) {
        return AMapUtils.calculateLineDistance(
                new LatLng(fromAndTo.from.getLatitude(), fromAndTo.from.getLongitude()),
                new LatLng(fromAndTo.to.getLatitude(), fromAndTo.to.getLongitude()));
    }

    private static List<LatLonPoint> points(FromAndTo fromAndTo) {
        return Arrays.asList(fromAndTo.from, fromAndTo.to);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    /**
     * The stand-in's straight route passes no waypoints and avoids nothing.
     */
    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        /**
         * In AMap the mode picks the driving strategy, such as fastest or shortest. Here it is
         * only stored, and every mode gets the same straight route.
         */
        final int mode;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }
}
