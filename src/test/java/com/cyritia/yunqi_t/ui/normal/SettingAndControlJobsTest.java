/*
 * Drives the settings screen, the home tab's remote tiles and the remote control pairing screen
 * under Robolectric as a logged-in user, then reads the device status back through api to check
 * that each change reached the backend. Commands sent to the tracker are followed by a poll whose
 * timers run on RxJava's computation scheduler, which the @Before hook swaps for a TestScheduler
 * so the test moves the poll's time by hand. afterTheTrackerAnswers first sleeps real time for the
 * tracker, then steps that clock in 100 ms slices until the screen shows the outcome. The helpers
 * home and settings open screens in the app's order: home waits for the seeded bike and calls
 * cancelActivation before any tile is clicked.
 */
package com.cyritia.yunqi_t.ui.normal;

import static com.cyritia.yunqi_t.TestEnv.cancelActivation;
import static com.cyritia.yunqi_t.TestEnv.click;
import static com.cyritia.yunqi_t.TestEnv.data;
import static com.cyritia.yunqi_t.TestEnv.main;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.submitLatestPopup;
import static com.cyritia.yunqi_t.TestEnv.tab;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.entity.BikeInfo;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.ui.list.BikeManagementAct;
import com.google.gson.JsonObject;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.melravex.communal.library.widget.TimePicker.timePicker.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The jobs of "Alarm & device settings" and "Remote control", through the app's screens, and the rules they
 * rest on: the command poll and the refusals without a bike or its tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAndControlJobsTest extends TestEnv.LoggedIn {

    private static final String IMEI = "860000000010001";   // the tracker of the seeded bike B1001
    /**
     * JUnit makes a new instance for each test, so every test starts with its own clock at time
     * zero.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void holdTheCommandPollsClock() {
        // Installed before each test so the polls the screens start schedule on the test clock;
        // without it their timers would run on real time and the test could not step them.
        RxJavaHooks.setOnComputationScheduler(s -> clock);   // the command polls' timers
    }

    @Test
    public void alarmSoundOnAndOff() {
        SettingAct act = settings();
        View sound = act.findViewById(R.id.rb_alarm_sound);
        // The seed starts with the alarm sound on (1); one click on the toggle should turn it to 0
        // on the backend.
        assertEquals(1, data(api.getAlarmSound("", "")).getAsInt());
        // The screen loads its settings asynchronously, so the toggle's selected state is awaited
        // rather than read at once.
        waitFor(sound::isSelected);
        click(act, R.id.rb_alarm_sound);
        waitFor(() -> !sound.isSelected());
        assertEquals(0, data(api.getAlarmSound("", "")).getAsInt());
    }

    @Test
    public void vibrationAlarmOnAndOff() {
        SettingAct act = settings();
        View alarm = act.findViewById(R.id.rb_bike_alarm);
        // The vibration alarm follows the same pattern, but its value lives in the tracker's
        // device status rather than the account's alarm sound setting.
        assertEquals(1, device().get("isAlarm").getAsInt());
        waitFor(alarm::isSelected);
        click(act, R.id.rb_bike_alarm);
        waitFor(() -> !alarm.isSelected());
        assertEquals(0, device().get("isAlarm").getAsInt());
    }

    @Test
    public void autoDefenceAndOverSpeedReminderCommandPolledToDone() throws Exception {
        SettingAct act = settings();
        View autoDefence = act.findViewById(R.id.rb_auto_defence);
        View overSpeed = act.findViewById(R.id.rb_over_speed_remind);
        assertEquals(1, device().get("autoDefense").getAsInt());
        assertEquals(0, device().get("speedAlarm").getAsInt());
        // Waiting for the loading view to close as well keeps the click from landing while the
        // first load is still running.
        waitFor(() -> autoDefence.isSelected() && !overSpeed.isSelected() && !act.getmLoadingView().isShowing());
        click(act, R.id.rb_auto_defence);
        // the settings reload when the poll sees the command done
        afterTheTrackerAnswers(1100, () -> !autoDefence.isSelected() && !act.getmLoadingView().isShowing());
        // The backend is read only after the screen has reloaded, so the value seen is the one the
        // finished command left.
        assertEquals(0, device().get("autoDefense").getAsInt());
        click(act, R.id.rb_over_speed_remind);
        // 1100 ms is just over the tracker's 1 s answer time, so a later poll tick finds the
        // command done.
        afterTheTrackerAnswers(1100, () -> overSpeed.isSelected() && !act.getmLoadingView().isShowing());
        assertEquals(1, device().get("speedAlarm").getAsInt());
    }

    @Test
    public void setAlarmSensitivity() throws Exception {
        SettingAct act = settings();
        // The stored value 2 shows as the middle label; after the pick below the backend holds 1,
        // which shows as low.
        assertEquals(2, device().get("sensitive").getAsInt());
        waitFor(() -> act.getString(R.string.setting_alarm_sensivity_middle).equals(text(act, R.id.tv_alarm_sensivity)));
        click(act, R.id.rl_alarm_sensivity);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The sensitivity picker reuses the wheel with the year id for its single column.
        WheelView rows = picker.findViewById(R.id.year);   // high, middle, low
        // The wheel shows three rows, so a third of its height is one row.
        int step = rows.getHeight() / 3;
        long t = SystemClock.uptimeMillis();
        // The finger goes down two rows below the top and moves to the top a second later; the
        // next event is a further second on with no movement, so the wheel settles without a
        // fling.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * step, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 0, 0));   // up two rows
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 0, 0));
        submitLatestPopup();
        String low = act.getString(R.string.setting_alarm_sensivity_low);
        afterTheTrackerAnswers(1100, () -> low.equals(text(act, R.id.tv_alarm_sensivity)));
        assertEquals(1, device().get("sensitive").getAsInt());
        // The chosen label is also kept in shared preferences, both under the account key and
        // under the tracker's IMEI key.
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(act);
        assertEquals(low, sp.getString("ALARM_SENSIVITY_13800000000", ""));
        assertEquals(low, sp.getString("ALARM_SENSIVITY_" + IMEI, ""));
    }

    @Test
    public void settingsOpenWithoutABike() {
        // Unbinding the only seeded bike leaves the account with an empty bike list.
        assertTrue(api.unbind("", "", "B1001").toBlocking().first().isSuccess());
        MainActivity main = main(R.id.rb_main_home);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);   // the bind prompt: the empty list has come
        click(main, R.id.tv_setting);
        // Robolectric records the intent instead of starting the screen, so the test builds the
        // activity from it.
        SettingAct act = Robolectric.buildActivity(SettingAct.class, nextStarted(main)).setup().get();
        View sound = act.findViewById(R.id.rb_alarm_sound);   // the account's own setting
        // The screen still finishes loading and shows the account-level setting even with no bike
        // bound.
        waitFor(() -> sound.isSelected() && !act.getmLoadingView().isShowing());
    }

    @Test
    public void openFenceAndBikeManagementFromSettings() {
        SettingAct act = settings();
        click(act, R.id.rl_ele_fencing);
        // Each entry starts a screen; the started intent's component names which one.
        assertEquals(EleFencingAct.class.getName(), nextStarted(act).getComponent().getClassName());
        click(act, R.id.tv_mine_bike_management);
        assertEquals(BikeManagementAct.class.getName(), nextStarted(act).getComponent().getClassName());
    }

    @Test
    public void armAndDisarmTheBikeRemotely() throws Exception {
        MainActivity main = home();
        assertEquals(1, device().get("defense").getAsInt());   // armed
        // While armed, the tile offers the action that disarms.
        waitFor(() -> text(main, R.id.tv_defence2).equals(main.getString(R.string.undefence)));
        click(main, R.id.rl_defence);
        // the toast the presenter gives for disarming
        afterTheTrackerAnswers(1100, () -> main.getString(R.string.start).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, device().get("defense").getAsInt());
        // After the command the label turns to the arming action.
        waitFor(() -> text(main, R.id.tv_defence2).equals(main.getString(R.string.defence)));
    }

    @Test
    public void remoteStartAndStop() throws Exception {
        MainActivity main = home();
        // The engine starts off (0), so the tile offers remote start.
        assertEquals(0, device().get("startup").getAsInt());
        waitFor(() -> text(main, R.id.tv_startup).equals(main.getString(R.string.home_start)));
        click(main, R.id.rl_start);
        afterTheTrackerAnswers(1100, () -> main.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, device().get("startup").getAsInt());
        // With startup at 1 the tile's label turns to the stop action.
        waitFor(() -> text(main, R.id.tv_startup).equals(main.getString(R.string.home_shut_dwon)));
    }

    @Test
    public void pairARemoteControl() throws Exception {
        MainActivity main = home();
        tab(main, R.id.rb_main_mine);
        click(main, R.id.tv_mine_remote_control);
        RemoteControlAct act = Robolectric.buildActivity(RemoteControlAct.class, nextStarted(main)).setup().get();
        // The screen is ready once it shows the bike name taken from the device status.
        waitFor(() -> device().get("bylName").getAsString().equals(text(act, R.id.tv_show_car_name)));
        click(act, R.id.iv_start_btn);
        // Pairing needs a longer wait than the other commands before the success toast.
        afterTheTrackerAnswers(3100, () -> "配对成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success the button's label goes back to the text that starts pairing.
        assertEquals("发起配对", text(act, R.id.iv_start_btn));
    }

    /** A command the tracker has not answered by the poll's last tick gives the timeout toast. */
    @Test
    public void commandPollTimesOutWithAToast() {
        MainActivity main = home();
        click(main, R.id.rl_start);
        // Each round adds 2 s to the poll clock with no real sleep in between, so the poll's ticks
        // all run out before the tracker can answer.
        waitFor(() -> {
            clock.advanceTimeBy(2, TimeUnit.SECONDS);   // the five polls well within the tracker's 1 s
            return main.getString(R.string.toast_error_cmd).equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Home refuses silently without a bike and with a toast for a bike without a tracker IMEI; Mine tells to add one. */
    @Test
    public void jobsNeedingABikeOrItsTrackerRefuseWithout() {
        assertTrue(api.unbind("", "", "B1001").toBlocking().first().isSuccess());
        MainActivity main = main(R.id.rb_main_home);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);   // the bind prompt: the empty list has come
        // Without a bike each of these home tiles does nothing at all: no toast and, as the later
        // check shows, no screen.
        for (int id : new int[]{R.id.rl_speed_board, R.id.rl_defence, R.id.rl_start, R.id.tv_findbike}) {
            click(main, id);
        }
        // No toast from any of the four clicks, not just the last.
        assertNull(ShadowToast.getLatestToast());
        tab(main, R.id.rb_main_mine);
        click(main, R.id.tv_mine_trace);
        assertEquals(main.getString(R.string.hint_add_bike), ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees the remote control entry's own toast, not the one the trace
        // entry left.
        ShadowToast.reset();
        click(main, R.id.tv_mine_remote_control);
        assertEquals(main.getString(R.string.hint_add_bike), ShadowToast.getTextOfLatestToast());

        // A bike with an id but no IMEI is put straight into the manager, so the tiles meet a bike
        // without a tracker.
        BikeInfo noTracker = new BikeInfo();
        noTracker.setBylId("B1001");
        BikeInfoManager.getInstance().setmBikeInfo(noTracker);
        tab(main, R.id.rb_main_home);
        for (int id : new int[]{R.id.rl_speed_board, R.id.rl_defence, R.id.rl_start, R.id.tv_findbike}) {
            // Reset per tile so each assertion checks that tile's toast rather than an earlier
            // one.
            ShadowToast.reset();
            click(main, id);
            assertEquals(main.getString(R.string.bike_notice_unwise), ShadowToast.getTextOfLatestToast());
        }
        // None of the eight clicks on home started another screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** The home tab once it shows the seeded bike. */
    private MainActivity home() {
        MainActivity main = main(R.id.rb_main_home);
        // The bike info arrives asynchronously after the home tab opens; clicks before it would
        // hit the no-bike path.
        waitFor(() -> BikeInfoManager.getInstance().getmBikeInfo() != null);
        cancelActivation();
        return main;
    }

    /** The settings screen, opened from home. */
    private SettingAct settings() {
        MainActivity main = home();
        click(main, R.id.tv_setting);
        return Robolectric.buildActivity(SettingAct.class, nextStarted(main)).setup().get();
    }

    private JsonObject device() {
        // Every test reads the same seeded tracker's status by its IMEI.
        return data(api.getDeviceStatus("", "", IMEI)).getAsJsonObject();
    }

    /** The tracker finishes a command some time after it is sent; then the poll's clock runs until the condition holds. */
    private void afterTheTrackerAnswers(long millis, Callable<Boolean> condition) throws InterruptedException {
        // Real time passes first so the tracker has finished; advancing the test clock alone would
        // let the poll run before any answer exists.
        Thread.sleep(millis);
        waitFor(() -> {
            // With 1100 ms slept, the first 100 ms step already fires a poll tick that finds the
            // command done; the screen may still take a few more rounds to update, which waitFor
            // allows.
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }
}
