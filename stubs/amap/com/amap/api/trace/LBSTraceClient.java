// Stand-in for the AMap SDK's com.amap.api.trace.LBSTraceClient. Track correction (snapping to roads) is
// done by AMap's servers; this stand-in keeps the points as they are and reports, on the main thread after
// posting, the whole track and its length in metres, with no waiting time.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordType, final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        for (TraceLocation location : locations) {
            points.add(new LatLng(location.latitude, location.longitude));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                float distance = 0;
                for (int i = 1; i < points.size(); i++) {
                    distance += AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
                }
                listener.onTraceProcessing(lineID, 0, points);
                listener.onFinished(lineID, points, Math.round(distance), 0);
            }
        });
    }
}
