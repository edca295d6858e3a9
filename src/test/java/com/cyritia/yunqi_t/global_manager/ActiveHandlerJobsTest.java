package com.cyritia.yunqi_t.global_manager;

import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.ui.normal.PayAct;
import com.melravex.communal.library.module.network.RetrofitAPIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The activation and arrears dialogs that ActiveHandler shows over the home screen, each leading to PayAct. */
@RunWith(RobolectricTestRunner.class)
public class ActiveHandlerJobsTest extends TestEnv.WithServer {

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
}
