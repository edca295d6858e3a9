package com.cyritia.yunqi_t.ui.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.BikeInfo;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.server.BackendServer;

/** The settings commands and a web page opened before login, through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingAndWebPageJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        server.stop();
        AppLoader.getDaoSession(RuntimeEnvironment.getApplication()).getDatabase().close();
    }

    @Test
    public void autoDefenceOrOverSpeedCommandReloadsSettingsOnItsFirstDonePoll() throws Exception {
        TestEnv.login();
        BikeInfo bike = new BikeInfo();
        bike.setImei("860000000010001");
        BikeInfoManager.getInstance().setmBikeInfo(bike);
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        View autoDefence = act.findViewById(R.id.rb_auto_defence);
        TestEnv.await(() -> autoDefence.isSelected() && !act.getmLoadingView().isShowing());

        autoDefence.performClick();
        TestEnv.await(() -> act.getmLoadingView().isShowing());   // the command is sent: its poll starts
        Thread.sleep(1100);                                        // the tracker carries it out
        Field results = SettingAct.class.getDeclaredField("mCmdResultMap");
        results.setAccessible(true);
        Map<?, ?> polled = (Map<?, ?>) results.get(act);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        TestEnv.await(() -> !polled.isEmpty());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);                  // the first poll that sees it done
        TestEnv.await(() -> !autoDefence.isSelected() && !act.getmLoadingView().isShowing());
    }

    @Test
    public void webPageOpenedBeforeLoginStaysOpenOverTheRegisterForm() throws Exception {
        RegistAct form = Robolectric.buildActivity(RegistAct.class).setup().get();
        TestEnv.await(() -> !SharedPreferencesUtil.getInstance(form).getString("CLIENT_KEY", "").isEmpty());
        ((TextView) form.findViewById(R.id.et_telephone)).setText("13900000005");
        form.findViewById(R.id.tv_show_user_agreement).performClick();
        Intent page = shadowOf(form).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.commen_bar_title)).getText().toString());
        assertEquals(page.getStringExtra("intent_key_url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        for (int i = 0; i < 20; i++) {   // a second for the checks the page might send
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertFalse(web.isFinishing());
        assertFalse(form.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals("13900000005", ((TextView) form.findViewById(R.id.et_telephone)).getText().toString());
    }
}
