/*
 * Checks RxHelper.executeTaskAutoRetry when the server has ended the session and the silent login
 * with the supplied credentials fails. The observer then gets one answer with a need-login code,
 * and the stored access token stays unchanged. Each test runs against a fresh backend server
 * started by TestEnv.WithServer.
 */
package com.cyritia.yunqi_t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyritia.yunqi_t.base.AbstractObserver;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The network layer against the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends TestEnv.WithServer {

    private final AppLoader app = (AppLoader) RuntimeEnvironment.getApplication();

    /** A silent login that succeeds: AppBaseRulesTest. One that fails hands the caller the need-login answer. */
    @Test
    public void expiredSessionThatCannotLogInAgainGivesTheNeedLoginAnswer() {
        TestEnv.login();
        String token = RetrofitAPIManager.ACCESSTOKEN;
        // userLogout with the current token ends the session on the server, so the following
        // getBalance with that token is refused.
        assertTrue(api.userLogout("", token, "").toBlocking().first().isSuccess());   // the server drops the session
        // A copy of the stored auto-login map with a wrong password, so the retry's login attempt
        // fails.
        HashMap<String, String> wrong = new HashMap<>(app.getAutoLoginParameterMap());
        wrong.put("password", "000000");
        Recorder r = new Recorder();
        RxHelper.getInstance(app).executeTaskAutoRetry(api.getBalance("", token), api, r, wrong);
        TestEnv.await(() -> r.done);
        // Exactly one onNext reaches the recorder before it completes or errors.
        assertEquals(1, r.results.size());
        assertTrue(r.isNeedLogin(r.results.get(0).getCode()));
        // The token is still the one from TestEnv.login, so the failed login stored no new token.
        assertEquals(token, RetrofitAPIManager.ACCESSTOKEN);
    }

    /** Keeps what reaches the observer. */
    private static class Recorder extends AbstractObserver {
        final List<LinkLinkNetInfo> results = new CopyOnWriteArrayList<>();
        volatile boolean done;

        @Override
        public void onNext(LinkLinkNetInfo info) {
            results.add(info);
        }

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            done = true;
        }
    }
}
