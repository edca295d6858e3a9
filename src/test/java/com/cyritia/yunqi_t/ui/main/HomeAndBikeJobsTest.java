/*
 * Drives the app's home dashboard, bike switching, location handling, bike management, ride
 * history, find-bike and trace playback screens under Robolectric, and checks each against what
 * the test server's API reports. Tests inherit a logged-in environment from TestEnv.LoggedIn,
 * whose api and server fields read and change server state directly. Most tests first read the
 * expected figures through api, then open a screen, poll with waitFor until the asynchronous
 * replies land, and compare views, map overlays and toasts. Screens reached from other screens are
 * built from the Intent that nextStarted captures, so navigation runs the same way the app starts
 * them. The helpers at the end share the lookups for bikes, traces, list rows, map markers and
 * routes.
 */
package com.cyritia.yunqi_t.ui.main;

import static com.cyritia.yunqi_t.TestEnv.aSecond;
import static com.cyritia.yunqi_t.TestEnv.cancelActivation;
import static com.cyritia.yunqi_t.TestEnv.choose;
import static com.cyritia.yunqi_t.TestEnv.click;
import static com.cyritia.yunqi_t.TestEnv.data;
import static com.cyritia.yunqi_t.TestEnv.field;
import static com.cyritia.yunqi_t.TestEnv.idle;
import static com.cyritia.yunqi_t.TestEnv.latLng;
import static com.cyritia.yunqi_t.TestEnv.main;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.png;
import static com.cyritia.yunqi_t.TestEnv.setPhoneFix;
import static com.cyritia.yunqi_t.TestEnv.shownFragments;
import static com.cyritia.yunqi_t.TestEnv.tab;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.ui.list.BikeManagementAct;
import com.cyritia.yunqi_t.ui.list.TraceListAct;
import com.cyritia.yunqi_t.ui.mvp.findBike.FindBikeAct;
import com.cyritia.yunqi_t.ui.mvp.trace.BigTraceAct;
import com.cyritia.yunqi_t.ui.normal.AddBikeAct;
import com.cyritia.yunqi_t.ui.normal.CustomQRCodeScanAct;
import com.cyritia.yunqi_t.ui.normal.SpeedAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The jobs of "Home / bike status", "Bike management" and "Find bike & trace", through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndBikeJobsTest extends TestEnv.LoggedIn {

    @Test
    public void seeBikeStatusDashboard() {
        // The bike's record is fetched before the screen opens, so the expected mileage, name,
        // power, defence and startup values are the server's and not hardcoded.
        JsonObject bike = bike("B1001");
        // From here on, every view check reads this one MainActivity instance.
        MainActivity main = main(R.id.rb_main_home);
        // the mileages count up to the bike's figures
        waitFor(() -> number(main, R.id.tv_mileage_total) == bike.get("mile").getAsFloat()
                && number(main, R.id.tv_mileage_today) == bike.get("dailyMile").getAsFloat());
        // The life mileage is compared with zero tolerance, because number parses exactly the text
        // the dashboard shows.
        assertEquals(bike.get("life").getAsFloat(), number(main, R.id.tv_mileage), 0);
        assertEquals(bike.get("bylName").getAsString(), text(main, R.id.tv_title));
        assertEquals(bike.get("bylPower").getAsInt() + "%", text(main, R.id.iv_power));
        // A defense value of 1 must show the undefence string and any other value the defence
        // string. The button names the action that flips the current state.
        assertEquals(main.getString(bike.get("defense").getAsInt() == 1 ? R.string.undefence : R.string.defence),
                text(main, R.id.tv_defence2));
        // A startup value of 1 maps to the shut-down label and any other value to the start label,
        // mirroring the defence check above.
        assertEquals(main.getString(bike.get("startup").getAsInt() == 1 ? R.string.home_shut_dwon : R.string.home_start),
                text(main, R.id.tv_startup));
        // the fence mark comes with its own reply, which may come after the count-up
        waitFor(() -> (bike.get("fence").getAsInt() != 0) == (main.findViewById(R.id.electric_fence).getVisibility() == View.VISIBLE));
        // Dismisses the activation prompt, which would otherwise stay over the home screen for the
        // rest of the test.
        cancelActivation();   // B1001 is not activated

        // the dashboard slides up, showing the power and the lock, and down again
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_power).getVisibility());
        // Each click on rl_up_down toggles the panel. The power icon's visibility is the signal,
        // going INVISIBLE to VISIBLE and back.
        click(main, R.id.rl_up_down);
        // waitFor is needed because the slide is animated and the visibility changes only when the
        // animation ends.
        waitFor(() -> main.findViewById(R.id.iv_power).getVisibility() == View.VISIBLE);
        click(main, R.id.rl_up_down);
        waitFor(() -> main.findViewById(R.id.iv_power).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void mainScreenMadeAgainAfterTheScreenTurnsShowsOneTab() {
        // setup() runs the activity through create, start and resume, and the idle that follows
        // lets its posted work finish before the recreation.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // recreate() tears the activity down and builds a new one from saved state, as a rotation
        // does, which can restore fragments alongside newly added ones.
        MainActivity main = screen.recreate().get();
        idle();
        // Exactly one shown fragment, HomeFragment, proves the restored home tab is not stacked on
        // top of a fresh copy.
        assertEquals(Arrays.asList("HomeFragment"), shownFragments(main));
    }

    @Test
    public void seeTheBikeOnTheMapWithTodaysTraceAndLastPoint() throws Exception {
        // Zeroing hour, minute, second and millisecond gives today's local midnight, the start
        // time passed to getBikeGps to fetch today's trace.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The millisecond timestamp is passed as a string, because getBikeGps takes its time
        // argument as text.
        JsonArray today = data(api.getBikeGps("", "", "B1001", "" + midnight.getTimeInMillis())).getAsJsonArray();
        LatLng last = latLng(data(api.getBikeLatestGps("", "", "860000000010001")));

        MainActivity main = main(R.id.rb_main_home);
        AMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        // Reads the map's private polyline list by reflection. The test then polls this same list
        // object, so it relies on it being the map's own list and not a copy.
        List<?> lines = (List<?>) field(map, "polylines");
        // Both the single trace line and the last-point marker arrive from separate replies, so
        // both are awaited together.
        waitFor(() -> lines.size() == 1 && hasMarkerAt(map, last));
        List<?> points = (List<?>) field(lines.get(0), "points");
        // The drawn line must carry every point of today's trace, in order: its first and last
        // points equal the trace's first and last.
        assertEquals(today.size(), points.size());
        assertEquals(latLng(today.get(0)), points.get(0));
        LatLng end = latLng(today.get(today.size() - 1));
        assertEquals(end, points.get(points.size() - 1));
        // The camera ends centred on the trace's final point, not on the separately fetched latest
        // fix.
        assertEquals(end, map.getCameraPosition().target);
    }

    @Test
    public void seeOwnPositionAndWeather() {
        // The final argument is the fix's speed in metres per second. Zero keeps the phone still.
        setPhoneFix(22.533, 113.930, 0);   // in Shenzhen
        MainActivity main = main(R.id.rb_main_home);
        // The weather text is awaited as a whole string, because it only appears after the
        // location reply and then the weather reply.
        waitFor(() -> "多云 28 °C".equals(text(main, R.id.tv_weather)));
        // assertPlace checks what the fix stored in shared preferences, the marker at that place
        // and the weather icon resource.
        assertPlace(main, 22.533, 113.930, "深圳", "0755", "广东省深圳市南山区", R.mipmap.icon_duoyun);

        setPhoneFix(39.920, 116.440, 0);   // then in Beijing
        // A new fix alone does not refresh the home screen. Clicking the location button asks
        // again and brings the second city's weather.
        click(main, R.id.iv_location);
        waitFor(() -> "晴 12 °C".equals(text(main, R.id.tv_weather)));
        assertPlace(main, 39.920, 116.440, "北京", "010", "北京市北京市朝阳区", R.mipmap.icon_qing);
    }

    @Test
    public void switchTheCurrentBike() {
        // Binding a second bike first gives the title popup two entries. toBlocking().first()
        // waits for the bind reply before the screen opens.
        assertTrue(api.bind("", "", "B1003").toBlocking().first().isSuccess());
        JsonObject other = bike("B1003");
        MainActivity main = main(R.id.rb_main_home);
        // The title popup needs the current bike loaded, or its list could be built empty.
        waitFor(() -> BikeInfoManager.getInstance().getmBikeInfo() != null);

        click(main, R.id.tv_title);
        // The bike list is not a dialog but a PopupWindow, reached through the shadow
        // application's most recent popup.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_dialog);
        assertEquals(2, list.getCount());
        assertEquals(other.get("bylName").getAsString(), list.getItemAtPosition(1));
        // Position 1 is the second entry, B1003 as asserted above. The view argument can be null
        // because only the position and id matter to the list's listener.
        list.performItemClick(null, 1, 1);
        // The power text is the last value to change after a switch, so waiting for it ensures the
        // title and manager are updated too.
        waitFor(() -> text(main, R.id.iv_power).equals(other.get("bylPower").getAsInt() + "%"));
        assertEquals(other.get("bylName").getAsString(), text(main, R.id.tv_title));
        assertEquals("B1003", BikeInfoManager.getInstance().getmBikeInfo().getBylId());
        // After the switch, the server's device list puts the chosen bike first.
        assertEquals("B1003", myBikes().get(0).getAsJsonObject().get("bylId").getAsString());
    }

    /** A switch the network fails ends its spinner with the error toast. */
    @Test
    public void switchingTheBikeOfflineEndsTheSpinner() {
        assertTrue(api.bind("", "", "B1003").toBlocking().first().isSuccess());
        MainActivity main = main(R.id.rb_main_home);
        waitFor(() -> BikeInfoManager.getInstance().getmBikeInfo() != null);
        // The initial load's spinner must be gone first. Otherwise the final check could not tell
        // the switch's own spinner from it.
        waitFor(() -> !main.getmLoadingView().isShowing());

        click(main, R.id.tv_title);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_dialog);
        // The server stops only after the popup is open, so the bike list is already filled and
        // only the switch request fails.
        server.stop();
        list.performItemClick(null, 1, 1);
        waitFor(() -> main.getString(R.string.toast_error).equals(ShadowToast.getTextOfLatestToast()));
        // The spinner is checked after the error toast, so a failed switch must hide it in its
        // error path.
        assertFalse(main.getmLoadingView().isShowing());
    }

    @Test
    public void promptedToBindABikeWhenNone() {
        // Unbinding B1001 leaves the account with no bike, which is the state that makes home
        // prompt for one.
        assertTrue(api.unbind("", "", "B1001").toBlocking().first().isSuccess());
        MainActivity main = main(R.id.rb_main_home);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's message is read from its et_input view, and the title falls back to the
        // home fragment's name when no bike is set.
        assertEquals(main.getString(R.string.bind_bike_first), text(prompt.getWindow().getDecorView(), R.id.et_input));
        assertEquals(main.getString(R.string.fragment_home), text(main, R.id.tv_title));
        click(prompt.getWindow().getDecorView(), R.id.btn_commit);
        // Committing the prompt must start AddBikeAct, checked by the class name of the next
        // started Intent.
        assertEquals(AddBikeAct.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void realTimeSpeedometerAndRideRecording() {
        // A TestScheduler replaces the computation scheduler, so the ride timer advances only when
        // the test calls advanceTimeBy.
        TestScheduler clock = new TestScheduler();
        // The hook must be installed before SpeedAct is built, or its timer would be created on
        // the real computation scheduler.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        setPhoneFix(22.540, 114.06, 5);
        // The mileage before the ride is kept, so the distance added by the ride can be isolated
        // afterwards.
        double mileBefore = bike("B1001").get("mile").getAsDouble();
        MainActivity main = main(R.id.rb_main_home);
        waitFor(() -> BikeInfoManager.getInstance().getmBikeInfo() != null);

        click(main, R.id.rl_speed_board);
        ActivityController<SpeedAct> ride = Robolectric.buildActivity(SpeedAct.class, nextStarted(main)).setup();
        SpeedAct act = ride.get();
        // 5 m/s times 3.6 is 18.0 km/h, the speedometer's text for the fix set above.
        waitFor(() -> "18.0".equals(text(act, R.id.tv_realtime_speed)));   // 5 m/s
        // the ride's 1 s timer starts on another thread: run its clock until it counts, then up to 10 s
        waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return !"00:00:00".equals(text(act, R.id.tv_time));
        });
        // Flushes main-thread work the timer ticks posted, so tv_time shows the latest count
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // substring(6) is the seconds field of hh:mm:ss. For "00:00:03" it gives 3, and advancing
        // 7 s brings the clock to exactly 10.
        clock.advanceTimeBy(10 - Integer.parseInt(text(act, R.id.tv_time).substring(6)), TimeUnit.SECONDS);
        waitFor(() -> "00:00:10".equals(text(act, R.id.tv_time)));
        // 0.005 degrees of latitude is about 556 m. The new fix's 4 m/s shows as 4 × 3.6 = 14.4
        // km/h.
        setPhoneFix(22.545, 114.06, 4);   // about 556 m north
        waitFor(() -> "14.4".equals(text(act, R.id.tv_realtime_speed)));   // the next fix, 5 s on

        // Pausing, stopping and destroying the activity ends the ride, which is what sends the
        // recorded distance to the server.
        ride.pause().stop().destroy();
        waitFor(() -> bike("B1001").get("mile").getAsDouble() > mileBefore);
        double ridden = bike("B1001").get("mile").getAsDouble() - mileBefore;
        // The server-side mileage grew by roughly the 556 m between the two fixes, within 5 m.
        assertEquals(0.556, ridden, 0.005);
        assertEquals(String.format(Locale.ROOT, "%.1f", ridden), text(act, R.id.tv_mileage));
        // Average speed is km × 1000 over the 10 s ride, times 3.6. With 0.556 km that is 55.6
        // m/s, shown as 200.2 km/h.
        assertEquals(String.format(Locale.ROOT, "%.1f", ridden * 1000 / 10 * 3.6), text(act, R.id.tv_areavage_speed));
    }

    /** Periodic fixes asked for again (in either form) replace the earlier ones: one stop ends them all. */
    @Test
    public void periodicLocationAskedAgainEndsWithOneStop() {
        setPhoneFix(22.540, 114.06, 5);
        LocationManager location = LocationManager.getInstance(RuntimeEnvironment.getApplication());
        // Each slot counts fixes from one callback and starts at zero. new int[2] doubles as the
        // all-zero expected array below.
        int[] fixes = new int[2];
        location.getLocationPeriodically(1000, l -> fixes[0]++);
        location.getLocationPeriodically(1000, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, l -> fixes[1]++);
        // A third request with a null callback must also be replaced cleanly. Its fixes have no
        // counter.
        location.getLocationPeriodically(1000, null);
        location.stopLocation();
        // Five seconds of main-looper time would cover several 1000 ms intervals if any request
        // had survived the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertArrayEquals(new int[2], fixes);
    }

    /** GPS on but no fix anywhere: the device and the 3 s fallback both fail; asked again once there is a fix, it answers. */
    @Test
    public void gpsLocationAskedAgainAfterAFailedFallbackAnswers() {
        LocationManager location = gpsOnLocation();
        location.getLocationRealTimeByGps(null);
        // Four seconds passes the 3 s fallback, so the first request has fully failed before the
        // phone gets a fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        setPhoneFix(22.540, 114.06, 0);
        AMapLocation[] got = new AMapLocation[1];
        // The second request starts after the failed one, so its answer shows the failed fallback
        // left nothing blocking a new ask.
        location.getLocationRealTimeByGps(l -> got[0] = l);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull(got[0]);
        // A 0.01 degree tolerance allows for any coordinate shift between the GPS fix and the
        // reported location.
        assertEquals(22.540, got[0].getLatitude(), 0.01);
    }

    /** GPS location stopped before the device's fix and before its 3 s fallback reports nothing; asked again, it answers. */
    @Test
    public void gpsLocationStoppedBeforeItsFallbackReportsNothing() {
        setPhoneFix(22.540, 114.06, 0);
        LocationManager location = gpsOnLocation();
        AMapLocation[] got = new AMapLocation[1];
        location.getLocationRealTimeByGps(l -> got[0] = l);
        // Stopping right after the request, before either the device answer or the 3 s fallback,
        // must silence both.
        location.stopLocation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Even four seconds on, the callback never ran.
        assertNull(got[0]);
        location.getLocationRealTimeByGps(l -> got[0] = l);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A fresh request after the stop answers, so stopping does not leave the manager unable to
        // locate again.
        assertNotNull(got[0]);
    }

    /** Periodic device GPS asked for twice keeps one request, and a stop leaves none. */
    @Test
    public void deviceGpsAskedTwiceEndsWithOneStop() {
        LocationManager location = gpsOnLocation();
        // The Android framework's LocationManager, fully qualified to avoid the clash with the
        // app's class of the same name.
        android.location.LocationManager gps = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        location.gpsLocation(1000, null);
        location.gpsLocation(1000, null);
        // The shadow lists registered update listeners. Asking twice must replace, not add, so
        // there is exactly one.
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
        location.stopLocation();
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void addOrBindABikeByQrCode() throws Exception {
        BikeManagementAct bikes = Robolectric.buildActivity(BikeManagementAct.class).setup().get();
        // The title bar's right text opens AddBikeAct, captured as the next started Intent.
        bikes.getRightTextView().performClick();
        AddBikeAct add = Robolectric.buildActivity(AddBikeAct.class, nextStarted(bikes)).setup().get();
        // AddBikeAct starts the QR scanner on its own during setup, so the first Intent it starts
        // is the scanner.
        Intent scan = nextStarted(add);   // the scanner opens by itself
        assertEquals(CustomQRCodeScanAct.class.getName(), scan.getComponent().getClassName());
        // A cancelled scan with no data must show the go-to-scan hint toast.
        shadowOf(add).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals(add.getString(R.string.hint_go_to_scan), ShadowToast.getTextOfLatestToast());

        // a QR picture of tracker B1002 chosen from the album
        click(add, R.id.rl_go_to_scan);
        scan = nextStarted(add);
        CustomQRCodeScanAct scanner = Robolectric.buildActivity(CustomQRCodeScanAct.class, scan).setup().get();
        // The scanner's right text opens the picture picker, whose Intent is answered by choose.
        scanner.getRightTextView().performClick();
        Intent pick = nextStarted(scanner);
        // createImage encodes "B1002" as a 300×300 QR bitmap. png writes it to a file, and its
        // path becomes the picker's result.
        choose(scanner, pick, png("qr.png", CodeUtils.createImage("B1002", 300, 300, null)).getAbsolutePath());
        // The scanner's own result code and Intent are handed back to AddBikeAct, as the system
        // would on its finish.
        shadowOf(add).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The bind button turns on only after the scanned id has been looked up, so its enabled
        // state marks the lookup's end.
        waitFor(() -> add.findViewById(R.id.tv_bind).isEnabled());
        JsonObject b1002 = bike("B1002");
        // The model line formats the bike's name and model into the format_name pattern through
        // MessageFormat, as the app does.
        assertEquals(MessageFormat.format(add.getString(R.string.format_name), b1002.get("bylName").getAsString(),
                b1002.get("bylModel").getAsString()), text(add, R.id.tv_model));
        assertEquals(MessageFormat.format(add.getString(R.string.format_device_id), "B1002"), text(add, R.id.tv_id));

        click(add, R.id.tv_bind);
        waitFor(() -> add.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
        // The newly bound bike is appended after B1001 in the server's list, at index 1.
        assertEquals("B1002", myBikes().get(1).getAsJsonObject().get("bylId").getAsString());
        // After a successful bind, the button goes back to disabled.
        assertFalse(add.findViewById(R.id.tv_bind).isEnabled());
    }

    @Test
    public void listMyBikes() {
        // Binding B1003 gives the management list two rows to check.
        assertTrue(api.bind("", "", "B1003").toBlocking().first().isSuccess());
        MainActivity main = main(R.id.rb_main_mine);
        click(main, R.id.tv_mine_bike_management);
        BikeManagementAct act = Robolectric.buildActivity(BikeManagementAct.class, nextStarted(main)).setup().get();
        JsonArray mine = myBikes();
        RecyclerView rows = rows(act, mine.size());
        // Row i is compared with the server's list entry i, so the app must keep the server's
        // order.
        for (int i = 0; i < mine.size(); i++) {
            JsonObject b = mine.get(i).getAsJsonObject();
            View row = rows.getChildAt(i);
            assertEquals(b.get("bylName").getAsString(), text(row, R.id.tv_device_name));
            assertEquals(MessageFormat.format(act.getString(R.string.format_songji_model), b.get("bylModel").getAsString()),
                    text(row, R.id.tv_bike_model));
            assertEquals(MessageFormat.format(act.getString(R.string.format_songji_id), b.get("bylId").getAsString()),
                    text(row, R.id.tv_bike_id));
            // Each row shows two pairs of fields, one pair from the bike's record and one from the
            // tracker's (devModel and imei).
            assertEquals(MessageFormat.format(act.getString(R.string.format_device_model), b.get("devModel").getAsString()),
                    text(row, R.id.tv_zx_model));
            assertEquals(MessageFormat.format(act.getString(R.string.format_zx_id), b.get("imei").getAsString()),
                    text(row, R.id.tv_zx_id));
        }
    }

    @Test
    public void renameABike() {
        BikeManagementAct act = Robolectric.buildActivity(BikeManagementAct.class).setup().get();
        // rows waits until exactly one row is bound and laid out, since only B1001 is bound here.
        RecyclerView rows = rows(act, 1);
        click(rows.getChildAt(0), R.id.tv_edit_name);
        Dialog dialog = TestEnv.dialog();
        EditText input = dialog.findViewById(R.id.et_input);
        // The rename dialog opens prefilled with the bike's current name.
        assertEquals(bike("B1001").get("bylName").getAsString(), input.getText().toString());
        // An empty name must be refused with a hint toast while the dialog stays open.
        input.setText("");
        click(dialog.getWindow().getDecorView(), R.id.btn_commit);
        assertEquals(act.getString(R.string.hint_input_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("通勤的车");
        click(dialog.getWindow().getDecorView(), R.id.btn_commit);
        // The new name appears in the row only after the server accepts it, and the server record
        // is then checked as well.
        waitFor(() -> "通勤的车".equals(text(rows.getChildAt(0), R.id.tv_device_name)));
        assertEquals("通勤的车", bike("B1001").get("bylName").getAsString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unbindABike() {
        assertTrue(api.bind("", "", "B1003").toBlocking().first().isSuccess());
        BikeManagementAct act = Robolectric.buildActivity(BikeManagementAct.class).setup().get();
        RecyclerView rows = rows(act, 2);
        // Unbinding the second row removes B1003 and leaves B1001.
        click(rows.getChildAt(1), R.id.tv_unbind);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(act.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
        JsonArray mine = myBikes();
        assertEquals(1, mine.size());
        assertEquals("B1001", mine.get(0).getAsJsonObject().get("bylId").getAsString());
        // Lets the RecyclerView relayout after the removal, so getChildAt(0) returns the remaining
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mine.get(0).getAsJsonObject().get("bylName").getAsString(), text(rows.getChildAt(0), R.id.tv_device_name));
    }

    @Test
    public void rideHistoryAndClearingIt() {
        TraceListAct act = traceList();
        JsonArray traces = traces();
        // More than one trace is needed, so that clearing visibly removes entries while today's
        // ride stays.
        assertTrue(traces.size() > 1);
        RecyclerView rows = rows(act, traces.size());
        JsonObject newest = traces.get(0).getAsJsonObject();
        assertEquals(newest.get("trackName").getAsString(), text(rows.getChildAt(0), R.id.tv_trace_name));
        // The date is formatted in the default locale, since the row shows createTime as
        // yyyy-MM-dd HH:mm in local time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(newest.get("createTime").getAsLong())),
                text(rows.getChildAt(0), R.id.tv_trace_time));

        act.getRightTextView().performClick();
        // The clear action asks for confirmation first, and committing that dialog sends the
        // request.
        click(TestEnv.dialog().getWindow().getDecorView(), R.id.btn_commit);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(act.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
        // After clearing, the server still returns one trace, today's ride.
        assertEquals(1, traces().size());   // today's ride stays
    }

    @Test
    public void findTheBikeWithARoute() throws Exception {
        // A phone fix far enough from the bike for a walking route of more than 1 km.
        setPhoneFix(22.555, 113.905, 0);   // a walk from the bike
        FindBikeAct act = findBike();
        List<LatLng> route = route(act);
        LatLng bike = latLng(data(api.getBikeLatestGps("", "", "B1001")));
        // The route ends at the bike's latest position, and its first point is the phone's
        // position.
        assertEquals(bike, route.get(route.size() - 1));
        AMap map = ((MapView) act.findViewById(R.id.map_bikeTrack_mapview)).getMap();
        assertTrue(hasMarkerAt(map, route.get(0)) && hasMarkerAt(map, bike));   // me and the bike
        // calculateLineDistance is the straight-line distance from start to bike, which the screen
        // shows and uses for the time.
        float metres = AMapUtils.calculateLineDistance(route.get(0), bike);
        assertTrue(metres > 1000);
        // Metres become km with one decimal, so 1523 m shows as "1.5".
        assertEquals(String.format(Locale.ROOT, "%.1f", metres / 1000), text(act, R.id.tv_bikeTrack_dis));
        // minutes, rounded up, at a walk (1.2 m/s)
        assertEquals(String.valueOf((int) Math.ceil(Math.round(metres / 1.2) / 60.0)), text(act, R.id.tv_bikeTrack_estimateTime));
    }

    /** Too far to walk: the walking route search answers 3003, the screen says so and drives. */
    @Test
    public void routeTooFarToWalkSwitchesToDriving() throws Exception {
        setPhoneFix(39.920, 116.440, 0);   // in Beijing
        FindBikeAct act = findBike();
        // The route is awaited first, because the toast comes with the driving answer.
        List<LatLng> route = route(act);
        assertEquals("距离车辆位置过远，已自动切换为驾车模式", ShadowToast.getTextOfLatestToast());
        float metres = AMapUtils.calculateLineDistance(route.get(0), route.get(route.size() - 1));
        // minutes, rounded up, at 36 km/h
        assertEquals(String.valueOf((int) Math.ceil(Math.round(metres / 10) / 60.0)), text(act, R.id.tv_bikeTrack_estimateTime));
    }

    @Test
    public void soundTheHorn() {
        FindBikeAct act = findBike();
        click(act, R.id.iv_horn);
        waitFor(() -> act.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
        // With B1001 unbound, the server refuses the next horn request, which must show the error
        // toast.
        assertTrue(api.unbind("", "", "B1001").toBlocking().first().isSuccess());   // the server now refuses it
        click(act, R.id.iv_horn);
        waitFor(() -> act.getString(R.string.toast_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Offline the screen has no place for the bike: it shows no bike and no route, only the person. */
    @Test
    public void findTheBikeOfflineShowsNoBike() throws Exception {
        setPhoneFix(22.555, 113.905, 0);
        // The Intent is taken while the server still runs, since home needs the bike loaded before
        // it opens find-bike.
        Intent find = findBikeIntent();
        server.stop();
        FindBikeAct act = Robolectric.buildActivity(FindBikeAct.class, find).setup().get();
        // A 0.0 km/h own speed shows the phone's zero-speed fix has arrived even with the server
        // down.
        waitFor(() -> "0.0".equals(text(act, R.id.tv_bikeTrack_mySpeed)));
        aSecond();   // for the bike's place to fail and the next fixes
        AMap map = ((MapView) act.findViewById(R.id.map_bikeTrack_mapview)).getMap();
        // Only the person's marker is on the map, and no route line is drawn.
        assertEquals(1, map.getMapScreenMarkers().size());
        assertTrue(((List<?>) field(map, "polylines")).isEmpty());
        // The bike speed shows the "--" placeholder when no bike position is known.
        assertEquals("--", text(act, R.id.tv_bikeTrack_bikeSpeed));
    }

    /** The bike's place comes twice (on opening and on showing) before the phone's first fix; the route comes with the fix. */
    @Test
    public void findTheBikeBeforeTheFirstOwnFix() throws Exception {
        FindBikeAct act = findBike();   // the phone has no fix yet
        LatLng bike = latLng(data(api.getBikeLatestGps("", "", "B1001")));
        // The bike marker appears from the bike position reply alone, without any phone fix.
        waitFor(() -> hasMarkerAt(((MapView) act.findViewById(R.id.map_bikeTrack_mapview)).getMap(), bike));
        // Waits a second so the bike position request made on showing also answers before the fix
        // arrives.
        aSecond();   // for the second answer
        setPhoneFix(22.555, 113.905, 0);
        List<LatLng> route = route(act);
        // Once the fix arrives, the route is built and ends at the bike's position.
        assertEquals(bike, route.get(route.size() - 1));
    }

    /** The person's speed stays in km/h when a route comes. */
    @Test
    public void ownSpeedStaysInKmPerHourWithTheRoute() throws Exception {
        setPhoneFix(22.555, 113.905, 5);   // 5 m/s
        FindBikeAct act = findBike();
        route(act);
        // 5 m/s shows as 18.0. The route's arrival must not overwrite it with a value in another
        // unit.
        assertEquals("18.0", text(act, R.id.tv_bikeTrack_mySpeed));
    }

    /** The bike's speed is the one its tracker reported last. */
    @Test
    public void findTheBikeShowsItsSpeed() {
        FindBikeAct act = findBike();
        JsonObject last = data(api.getBikeLatestGps("", "", "B1001")).getAsJsonObject();
        // A positive reported speed guarantees the check below cannot pass with a default zero.
        assertTrue(last.get("speed").getAsDouble() > 0);
        // The bike speed text is the tracker's last reported speed, formatted to one decimal.
        waitFor(() -> String.format(Locale.ROOT, "%.1f", last.get("speed").getAsDouble()).equals(text(act, R.id.tv_bikeTrack_bikeSpeed)));
    }

    /** Leaving the screen while it asks for the bike's place: the answer queues no poll for after it is gone. */
    @Test
    public void leavingFindBikeWhileItAsksForTheBike() {
        Intent find = findBikeIntent();
        // A TestScheduler stands in for the IO scheduler, so the screen's requests stay pending
        // until triggerActions.
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> held);   // the screen's asks stay on the way
        ActivityController<FindBikeAct> screen = Robolectric.buildActivity(FindBikeAct.class, find).setup();
        // Pausing before the answers arrive reproduces leaving the screen mid-request.
        screen.pause();
        held.triggerActions();   // the answers come in
        shadowOf(Looper.getMainLooper()).idle();
        screen.stop().destroy();
        // Sixteen seconds of main-looper time covers a poll interval. The test passes if nothing
        // scheduled for the destroyed screen throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));   // a poll's time
    }

    @Test
    public void playBackATrace() throws Exception {
        TraceListAct list = traceList();
        JsonArray traces = traces();
        RecyclerView rows = rows(list, traces.size());
        rows.getChildAt(0).performClick();   // today's ride: its screen keeps refreshing it
        // Today's ride opens BigTraceAct with IS_REFRESH true.
        assertTrue(nextStarted(list).getBooleanExtra(BigTraceAct.IS_REFRESH, false));
        rows.getChildAt(1).performClick();   // an earlier day's
        Intent play = nextStarted(list);
        // The default of true here means an earlier day's ride must set IS_REFRESH to false
        // explicitly.
        assertFalse(play.getBooleanExtra(BigTraceAct.IS_REFRESH, true));
        Calendar day = Calendar.getInstance();
        // The second trace's creation time, cut to that day's midnight, is the start argument for
        // fetching its points.
        day.setTimeInMillis(traces.get(1).getAsJsonObject().get("createTime").getAsLong());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonArray points = data(api.getBikeGps("", "", "B1001", "" + day.getTimeInMillis())).getAsJsonArray();

        BigTraceAct act = Robolectric.buildActivity(BigTraceAct.class, play).setup().get();
        AMap map = ((MapView) act.findViewById(R.id.map_bigTrace_traces)).getMap();
        List<?> lines = (List<?>) field(map, "polylines");
        waitFor(() -> lines.size() == 1);
        List<?> line = (List<?>) field(lines.get(0), "points");
        assertEquals(points.size(), line.size());
        LatLng start = latLng(points.get(0));
        LatLng end = latLng(points.get(points.size() - 1));
        assertEquals(start, line.get(0));
        assertEquals(end, line.get(line.size() - 1));
        List<Marker> markers = map.getMapScreenMarkers();   // start, end, and the point played
        // Markers are in the order start, end and played point. The played point starts at the end
        // until play begins.
        assertEquals(Arrays.asList(start, end, end), Arrays.asList(markers.get(0).getPosition(),
                markers.get(1).getPosition(), markers.get(2).getPosition()));

        // Play restarts at the first point and moves one point per second.
        click(act, R.id.iv_trace_play);   // from the first point, one a second
        ProgressBar bar = act.findViewById(R.id.pb_trace_progress);
        // After i seconds the progress is i. The played marker sits at point i, its title shows
        // that point's speed in km/h and the time shows its gpsTime.
        for (int i = 1; i <= 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            JsonObject point = points.get(i).getAsJsonObject();
            assertEquals(i, bar.getProgress());
            assertEquals(latLng(point), markers.get(2).getPosition());
            assertEquals(act.getString(R.string.trace_speed) + String.format(Locale.ROOT, "%.1f", point.get("speed").getAsDouble())
                    + " km/h", field(markers.get(2), "title"));
            assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(point.get("gpsTime").getAsLong())),
                    text(act, R.id.tv_trace_time));
        }
    }

    /** A trace played to its last point stops: the screen no longer takes itself for playing. */
    @Test
    public void playingATraceToItsEndStops() throws Exception {
        TraceListAct list = traceList();
        rows(list, traces().size()).getChildAt(1).performClick();
        BigTraceAct act = Robolectric.buildActivity(BigTraceAct.class, nextStarted(list)).setup().get();
        List<?> lines = (List<?>) field(((MapView) act.findViewById(R.id.map_bigTrace_traces)).getMap(), "polylines");
        waitFor(() -> lines.size() == 1);
        click(act, R.id.iv_trace_play);
        // playing is a private flag read by reflection, true once play has started.
        assertTrue((Boolean) field(act, "playing"));
        ProgressBar bar = act.findViewById(R.id.pb_trace_progress);
        // Idling max + 2 seconds gives play time to pass every point, plus margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(bar.getMax() + 2));
        assertEquals(bar.getMax(), bar.getProgress());
        // At the end, progress equals max and the flag is back to false.
        assertFalse((Boolean) field(act, "playing"));
    }

    /** Today's trace keeps refreshing: a round adds the points that came since, each once. */
    @Test
    public void refreshingTodaysTraceAddsEachPointOnce() throws Exception {
        TraceListAct list = traceList();
        rows(list, traces().size()).getChildAt(0).performClick();   // today's ride
        BigTraceAct act = Robolectric.buildActivity(BigTraceAct.class, nextStarted(list)).setup().get();
        List<?> lines = (List<?>) field(((MapView) act.findViewById(R.id.map_bigTrace_traces)).getMap(), "polylines");
        waitFor(() -> lines.size() == 1);
        List<?> shown = (List<?>) field(lines.get(0), "points");
        LatLng end = (LatLng) shown.get(shown.size() - 1);
        int count = shown.size();
        // pushBtnStart makes the server's bike move on, producing new GPS points.
        assertTrue(api.pushBtnStart("", "", "B1001").toBlocking().first().isSuccess());   // the bike rides on
        long last = data(api.getBikeLatestGps("", "", "B1001")).getAsJsonObject().get("gpsTime").getAsLong();
        // Sleeps in real time until 15 s after the latest point's gpsTime, when the server's next
        // point exists.
        Thread.sleep(Math.max(0, last + 15_000 - System.currentTimeMillis()));   // its next point, 15 s on
        LatLng next = latLng(data(api.getBikeLatestGps("", "", "B1001")));

        // Fifteen seconds of looper time runs the screen's next refresh round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));   // the next round
        waitFor(() -> lines.size() == 2);
        // The round draws a second line from the old end to the one new point, so no earlier point
        // is drawn again.
        assertEquals(Arrays.asList(end, next), field(lines.get(1), "points"));
        // The screen's point list grows by exactly one.
        assertEquals(count + 1, ((List<?>) field(act, "latlngs")).size());
        // The progress bar's max stays at count, the number of points shown before the round.
        assertEquals(count, ((ProgressBar) act.findViewById(R.id.pb_trace_progress)).getMax());   // over the whole ride
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** The ride history, opened from Mine once home has the bike. */
    private static TraceListAct traceList() {
        MainActivity main = main(R.id.rb_main_home);
        // Home must have loaded the bike before the mine tab's trace entry is used.
        waitFor(() -> BikeInfoManager.getInstance().getmBikeInfo() != null);
        tab(main, R.id.rb_main_mine);
        click(main, R.id.tv_mine_trace);
        return Robolectric.buildActivity(TraceListAct.class, nextStarted(main)).setup().get();
    }

    /** The list screen's rows, once it shows the given number, laid out. */
    private static RecyclerView rows(Activity act, int count) {
        RecyclerView rows = act.findViewById(R.id.library_list_recycler);
        // Waits until an adapter is attached and reports exactly count items. A mismatch in count
        // keeps waiting.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        // Idling lays out the rows, so getChildAt returns views with bound text.
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    private JsonObject bike(String bylId) {
        // Fetches the server's record for the given bike through data, which unwraps the reply.
        return data(api.getBikeInfo("", "", bylId)).getAsJsonObject();
    }

    private JsonArray myBikes() {
        // The server's list of bikes bound to the logged-in account, in the server's order.
        return data(api.getDeviceList("", "")).getAsJsonArray();
    }

    private JsonArray traces() {
        Map<String, Object> page = new HashMap<>();
        page.put("bylId", "B1001");
        // Asks for the first page of up to 10 traces, so tests see at most 10.
        page.put("pageIndex", 0);
        page.put("pageSize", 10);
        return data(api.getBikeTraceList("", "", page)).getAsJsonArray();
    }

    private static boolean hasMarkerAt(AMap map, LatLng position) {
        // Matches on exact LatLng equality, so the position must be the very same coordinates the
        // test expects.
        for (Marker m : map.getMapScreenMarkers()) if (m.getPosition().equals(position)) return true;
        return false;
    }

    /** A mileage as the dashboard shows it, without its unit. */
    private static float number(Activity activity, int id) {
        // Drops the "km" unit and surrounding spaces, so "12.5 km" parses as 12.5.
        return Float.parseFloat(text(activity, id).replace("km", "").trim());
    }

    /** The place the home tab's last fix stored, its marker there, and the weather icon. */
    private static void assertPlace(MainActivity main, double lat, double lng, String city, String cityCode,
                                    String address, int weatherIcon) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(main);
        // The last fix's city, city code and address are stored as strings under fixed preference
        // keys.
        assertEquals(city, sp.getString("LOCATION_CITY", ""));
        assertEquals(cityCode, sp.getString("LOCATION_CITY_CODE", ""));
        assertEquals(address, sp.getString("LOCATION_ADDRESS", ""));
        LatLng here = new LatLng(Double.parseDouble(sp.getString("LOCATION_LATITUDE", "")),
                Double.parseDouble(sp.getString("LOCATION_LONGITUDE", "")));
        // Allows up to 1000 m between the stored place and the GPS fix.
        assertTrue(AMapUtils.calculateLineDistance(here, new LatLng(lat, lng)) < 1000);   // the map's shift of a GPS fix
        assertTrue(hasMarkerAt(((MapView) main.findViewById(R.id.map_view)).getMap(), here));
        // The weather icon is identified by the resource id its drawable was created from.
        assertEquals(weatherIcon, shadowOf(((ImageView) main.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
    }

    /** The find-bike screen, opened from home. */
    private static FindBikeAct findBike() {
        return Robolectric.buildActivity(FindBikeAct.class, findBikeIntent()).setup().get();
    }

    /** What the home screen's 寻车 opens the find-bike screen with. */
    private static Intent findBikeIntent() {
        MainActivity main = main(R.id.rb_main_home);
        waitFor(() -> BikeInfoManager.getInstance().getmBikeInfo() != null);
        // Clicking tv_findbike on home produces the Intent that FindBikeAct is built from.
        click(main, R.id.tv_findbike);
        return nextStarted(main);
    }

    /** The route the find-bike screen draws, once it has one. */
    @SuppressWarnings("unchecked")
    private static List<LatLng> route(FindBikeAct act) throws Exception {
        List<?> lines = (List<?>) field(((MapView) act.findViewById(R.id.map_bikeTrack_mapview)).getMap(), "polylines");
        // Waits for exactly one drawn line, then returns its points as the route from the phone to
        // the bike.
        waitFor(() -> lines.size() == 1);
        return (List<LatLng>) field(lines.get(0), "points");
    }

    /** The phone's GPS switched on, and the app's location manager. */
    private static LocationManager gpsOnLocation() {
        // The shadow's GPS provider is turned on before the app's location manager is fetched, so
        // GPS paths see it enabled.
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        return LocationManager.getInstance(RuntimeEnvironment.getApplication());
    }
}
