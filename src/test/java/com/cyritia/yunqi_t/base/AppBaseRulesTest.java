/*
 * Runs network calls through a WebViewActivity's executeTaskAutoRetry against the test server and
 * checks what the screen sees. A call for an account that cannot log in again must finish every
 * open screen, deliver nothing and open LoginActivity. A call made after the token is cleared must
 * log in silently, retry once and hand the retried answer to the observer on the main thread while
 * the screen stays open.
 */
package com.cyritia.yunqi_t.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.ui.normal.LoginActivity;
import com.cyritia.yunqi_t.ui.normal.WebViewActivity;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observer;

/** The base rules the jobs rest on: need-login, finish-all, results on the main thread after a silent login. */
@RunWith(RobolectricTestRunner.class)
public class AppBaseRulesTest extends TestEnv.WithServer {

    /** Records what a call hands its screen, and on which thread. */
    private static class Recorder implements Observer<LinkLinkNetInfo> {
        /**
         * Volatile because onNext may run on another thread while the test thread polls these
         * fields in TestEnv.await.
         */
        volatile LinkLinkNetInfo info;
        volatile Thread thread;
        volatile int answers;

        public void onCompleted() {
        }

        /**
         * An error is raised as an AssertionError rather than recorded, so these tests expect a
         * call to end only in onNext.
         */
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }

        public void onNext(LinkLinkNetInfo i) {
            thread = Thread.currentThread();
            info = i;
            // Counts the answers so a test can tell one delivery from one per attempt.
            answers++;
        }
    }

    private static WebViewActivity screen() {
        // The URL extra is about:blank, so the page loads nothing, and setup() takes the activity
        // through create, start and resume.
        Intent i = new Intent().putExtra(WebViewActivity.INTENT_KEY_URL, "about:blank");
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    @Test
    public void needLoginAnswerFinishesTheScreensAndOpensLogin() throws Exception {
        final WebViewActivity below = screen();
        final WebViewActivity top = screen();
        Recorder r = new Recorder();
        top.executeTaskAutoRetry(top.getmApi().getUserInfo("k", "gone"), r);   // no stored account to log in again
        // Both screens must finish, not only the one that made the call.
        TestEnv.await(() -> top.isFinishing() && below.isFinishing());
        assertNull(r.info);
        assertEquals(LoginActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultReachesTheScreenOnTheMainThreadAfterASilentLogin() throws Exception {
        TestEnv.login();
        String old = RetrofitAPIManager.ACCESSTOKEN;
        RetrofitAPIManager.ACCESSTOKEN = null;                                 // the session has gone
        final WebViewActivity a = screen();
        final Recorder r = new Recorder();
        a.executeTaskAutoRetry(a.getmApi().getUserInfo("k", "stale"), r);     // 401, then login and retry once
        TestEnv.await(() -> r.info != null);
        assertTrue(r.info.isSuccess());
        // Exactly one answer: the rejected first attempt reaches the observer neither as a result
        // nor as an error.
        assertEquals(1, r.answers);
        assertSame(Looper.getMainLooper().getThread(), r.thread);
        String token = RetrofitAPIManager.ACCESSTOKEN;                         // a new session, also kept for the next start
        assertTrue(token != null && !token.equals(old));
        assertEquals(token, SharedPreferencesUtil.getInstance(a).getString("access_Token", null));
        // Compared with a direct call made with the new token, so the data is the answer to the
        // retried request and not to the rejected one.
        assertEquals(TestEnv.data(api.getUserInfo("", token)), r.info.getData());   // the answer of the call retried
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
