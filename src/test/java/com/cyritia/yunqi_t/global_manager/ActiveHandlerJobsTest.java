package com.cyritia.yunqi_t.global_manager;

import static com.cyritia.yunqi_t.TestEnv.activationTitle;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.ui.normal.PayAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The activation and arrears dialogs that ActiveHandler shows over the home screen, each leading to PayAct. The
 * backend's replies are held and let through together, so that every check the screen started has answered when a
 * dialog is looked at.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveHandlerJobsTest extends TestEnv.WithServer {

    private final TestScheduler held = new TestScheduler();

    @Before
    public void holdTheReplies() {
        RxJavaHooks.setOnIOScheduler(s -> held);
    }

    @Test
    public void activatingTheTrackerGoesToPayAndTheDialogComesAgainWhenPayingEndsUnpaid() {
        TestEnv.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = awaitLatestDialog();
        assertTrue(activationTitle(dialog));
        assertEquals(main.getString(R.string.dialog_active_hint), text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.btn_commit).performClick();

        letThroughUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = nextStarted(main);
        assertEquals(PayAct.class.getName(), pay.getComponent().getClassName());
        shadowOf(main).receiveResult(pay, Activity.RESULT_CANCELED, null);   // the pay stand-in answers unpaid
        letThroughUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activationTitle(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void arrearsWaitBehindTheActivationDialogThenOfferToRecharge() {
        TestEnv.login("13900000000");   // in arrears
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog active = awaitLatestDialog();   // both replies come in together, activation's first
        assertTrue(activationTitle(active));
        assertEquals(1, ShadowDialog.getShownDialogs().size());   // the arrears dialog waits

        active.findViewById(R.id.btn_cancel).performClick();
        Dialog arrears = ShadowDialog.getLatestDialog();
        assertTrue(arrears.isShowing());
        assertEquals(main.getString(R.string.dialog_active_arrears1) + "-20.0"
                + main.getString(R.string.dialog_active_arrears2), text(arrears, R.id.tv_content));
        assertEquals(main.getString(R.string.bill_recharge), text(arrears, R.id.btn_commit));
        arrears.findViewById(R.id.btn_commit).performClick();

        assertEquals(PayAct.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Lets the held replies through until a dialog is up. */
    private Dialog awaitLatestDialog() {
        letThroughUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the held replies through, and runs what they post, until the condition holds. */
    private void letThroughUntil(Callable<Boolean> condition) {
        waitFor(() -> {
            held.triggerActions();
            return condition.call();
        });
    }
}
