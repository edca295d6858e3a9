/*
 * Checks two uses of the map. BikeTraceUtil draws and removes a day's GPS trace with start and end
 * markers, and BigTraceAct has map-type and traffic buttons. The test reads the map's private
 * state (polylines, points, mapType, trafficEnabled) through TestEnv.field. The trace screen gets
 * its points from BigGpsListHolder, which is filled before the activity is built.
 */
package com.cyritia.yunqi_t;

import static com.cyritia.yunqi_t.TestEnv.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cyritia.yunqi_t.entity.DevLoc;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.gaodeMap.BikeTraceUtil;
import com.cyritia.yunqi_t.global_manager.BigGpsListHolder;
import com.cyritia.yunqi_t.ui.mvp.trace.BigTraceAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's code that rests on the stand-in for the map library: a day's trace on the map and the map
 * type buttons of the trace screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAndScanTest {

    @Test
    public void aDaysTraceGoesOnTheMapAndComesOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        mapView.onCreate(null);
        AMap map = mapView.getMap();
        // The same list object is checked again by the later assertions, so it reflects each
        // setTrace and removeTrace.
        List<?> lines = (List<?>) field(map, "polylines");
        ArrayList<Gps> day = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Gps g = new Gps();
            // Four points 0.001 degrees apart on both axes; the last one, i = 3, is asserted as
            // (22.543, 114.063).
            g.setLat(22.54 + i * 0.001);
            g.setLng(114.06 + i * 0.001);
            day.add(g);
        }
        // A single point is no trace.
        ArrayList<Gps> one = new ArrayList<>(day.subList(0, 1));
        BikeTraceUtil.setTrace(map, one);
        assertTrue(lines.isEmpty() && map.getMapScreenMarkers().isEmpty());

        BikeTraceUtil.setTrace(map, day);
        // One polyline holds all four points in order, plus one marker at each end.
        assertEquals(1, lines.size());
        List<?> points = (List<?>) field(lines.get(0), "points");
        assertEquals(4, points.size());
        assertEquals(new LatLng(22.543, 114.063), points.get(3));
        // The start and the end are marked.
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(new LatLng(22.54, 114.06), map.getMapScreenMarkers().get(0).getPosition());
        assertEquals(new LatLng(22.543, 114.063), map.getMapScreenMarkers().get(1).getPosition());

        // A new day replaces the line; taking it off leaves no line.
        BikeTraceUtil.removeTrace();
        // removeTrace runs before the second setTrace. The test then finds exactly one line of two
        // points, the second and third of the day.
        BikeTraceUtil.setTrace(map, new ArrayList<>(day.subList(1, 3)));
        assertEquals(1, lines.size());
        assertEquals(2, ((List<?>) field(lines.get(0), "points")).size());
        BikeTraceUtil.removeTrace();
        assertTrue(lines.isEmpty());
    }

    @Test
    public void traceScreenSwitchesTheMapType() throws Exception {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        ArrayList<DevLoc> devLocs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DevLoc loc = new DevLoc();
            loc.setLat(22.54 + i * 0.002);
            loc.setLng(114.06);
            loc.setSpeed(12);
            // Times are one minute apart. Speed and time are set, though only the line, the
            // markers and the map state are asserted.
            loc.setTime(1700000000000L + i * 60000);
            devLocs.add(loc);
            latLngs.add(new LatLng(loc.getLat(), loc.getLng()));
        }
        // As the trace list hands them over before opening the screen.
        BigGpsListHolder.getInstance().setDevLocs(devLocs);
        BigGpsListHolder.getInstance().setLatlngs(latLngs);
        // setup() creates, starts, resumes and shows the screen. Idling the main looper for a
        // second then runs what the screen posted.
        ActivityController<BigTraceAct> controller = Robolectric.buildActivity(BigTraceAct.class).setup();
        BigTraceAct act = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AMap map = ((MapView) act.findViewById(R.id.map_bigTrace_traces)).getMap();
        assertEquals(1, ((List<?>) field(map, "polylines")).size());
        // Three markers for three points, unlike the two end markers that BikeTraceUtil adds.
        assertEquals(3, map.getMapScreenMarkers().size());

        // iv_map_mode toggles between satellite and normal, and its selected state mirrors
        // satellite. The two dedicated buttons set one type directly.
        act.findViewById(R.id.iv_map_mode).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, field(map, "mapType"));
        assertTrue(act.findViewById(R.id.iv_map_mode).isSelected());
        act.findViewById(R.id.iv_map_mode).performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, field(map, "mapType"));
        assertFalse(act.findViewById(R.id.iv_map_mode).isSelected());
        act.findViewById(R.id.iv_map_mode_satellite).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, field(map, "mapType"));
        act.findViewById(R.id.iv_map_mode_normal).performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, field(map, "mapType"));
        act.findViewById(R.id.iv_bigTrace_btnTraffic).performClick();
        // One tap of the traffic button leaves trafficEnabled true.
        assertEquals(Boolean.TRUE, field(map, "trafficEnabled"));
        // The activity goes through pause, stop and destroy, so its work ends within this test.
        controller.pause().stop().destroy();
    }
}
