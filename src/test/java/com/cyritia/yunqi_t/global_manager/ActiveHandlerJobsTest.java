package com.cyritia.yunqi_t.global_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.ui.normal.PayAct;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.RetrofitAPIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.server.BackendServer;

/** The activation and arrears dialogs that ActiveHandler shows over the home screen, each leading to PayAct. */
@RunWith(RobolectricTestRunner.class)
public class ActiveHandlerJobsTest {

    private BackendServer server;
    private LinkLinkApi api;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
        api = RetrofitAPIManager.provideClientApi(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        server.stop();
        AppLoader.getDaoSession(RuntimeEnvironment.getApplication()).getDatabase().close();
    }

    @Test
    public void activatingANewlyBoundTrackerGoesToPayAndLeavesItUnactivated() {
        TestEnv.login();
        String key = RetrofitAPIManager.CLIENT_KEY, token = RetrofitAPIManager.ACCESSTOKEN;
        assertTrue(api.bind(key, token, "B1004").toBlocking().first().isSuccess());
        assertTrue(api.exchangeDevices(key, token, "B1004").toBlocking().first().isSuccess());   // the home bike

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = awaitDialog(main.getString(R.string.dialog_activie_now));
        assertEquals(main.getString(R.string.dialog_active_hint), text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.btn_commit).performClick();

        assertEquals(PayAct.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, api.queryActivationStatus(key, token, "860000000010004").toBlocking().first()
                .getData().getAsInt());
    }

    @Test
    public void arrearsFromTheBillsOfferToRecharge() {
        TestEnv.login("13900000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = awaitDialog(null);   // the arrears dialog has no title
        assertEquals(main.getString(R.string.dialog_active_arrears1) + "-20.0"
                + main.getString(R.string.dialog_active_arrears2), text(dialog, R.id.tv_content));
        assertEquals(main.getString(R.string.bill_recharge), text(dialog, R.id.btn_commit));
        dialog.findViewById(R.id.btn_commit).performClick();

        assertEquals(PayAct.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void activationAndArrearsDialogsQueueBehindEachOther() {
        TestEnv.login("13900000000");   // in arrears
        String key = RetrofitAPIManager.CLIENT_KEY, token = RetrofitAPIManager.ACCESSTOKEN;
        assertTrue(api.bind(key, token, "B1004").toBlocking().first().isSuccess());
        assertTrue(api.exchangeDevices(key, token, "B1004").toBlocking().first().isSuccess());
        TestScheduler held = new TestScheduler();   // both replies come in together, activation's first
        RxJavaHooks.setOnIOScheduler(s -> held);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> {
            held.triggerActions();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog active = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_activie_now), text(active, R.id.tv_title));
        assertEquals(1, ShadowDialog.getShownDialogs().size());   // the arrears dialog waits

        active.findViewById(R.id.btn_cancel).performClick();
        Dialog arrears = ShadowDialog.getLatestDialog();
        assertTrue(arrears.isShowing());
        assertEquals(main.getString(R.string.bill_recharge), text(arrears, R.id.btn_commit));
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Waits for a shown dialog whose title is the given text (null: a dialog without a title). */
    private static Dialog awaitDialog(String title) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView tv = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_title);
            boolean match = tv != null && (title == null ? tv.getVisibility() != TextView.VISIBLE
                    : title.equals(tv.getText().toString()));
            found[0] = match ? d : null;
            return match;
        });
        return found[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(MainActivity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
