/*
 * Starts LaunchActivity and moves the main looper's clock on by hand to check where the splash
 * leads. With nothing saved it opens LoginActivity after its delay. With a logged-in LoginModel
 * saved in the database it logs in against the test server and opens MainActivity on the home tab.
 * If the user info comes back with no data, it opens LoginActivity instead. Answers come from
 * other threads, so started intents are polled with TestEnv.await.
 */
package com.cyritia.yunqi_t.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.ui.main.HomeFragment;
import com.cyritia.yunqi_t.ui.normal.LoginActivity;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import rx.Observable;

/** The start: the splash of LaunchActivity leads to the login screen, or with a saved login to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends TestEnv.WithServer {

    @Test
    public void withoutSavedLoginTheSplashLeadsToLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Nothing has started after 1500 ms, and LoginActivity has started after 1000 ms more
        // (2500 in all), so the splash delay lies between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(launch).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void withSavedLoginItLogsInAndOpensTheHomeTab() {
        LoginModel saved = new LoginModel();
        saved.setAccAcount("13800000000");
        saved.setPassword("123456");
        saved.setIs_logged(true);
        saved.setLogin_time(System.currentTimeMillis());
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveLoginBean(saved);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // 2000 ms is past the splash delay; the calls that follow answer off the main thread, so
        // the started intent is polled rather than read once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one found inside the lambda
        // is kept in the array rather than asked for again.
        TestEnv.await(() -> (started[0] = shadowOf(launch).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // MainActivity is built from the very intent LaunchActivity sent, so it sees whatever
        // extras were put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_home)).isChecked());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        assertTrue(home != null && home.isVisible());
    }

    @Test
    public void aLoginWhoseUserInfoComesBackEmptyLeadsToLogin() throws Exception {
        DBHelper.getInstance(RuntimeEnvironment.getApplication())
                .saveLoginBean(new LoginModel(null, "13800000000", "123456", true, System.currentTimeMillis()));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // mApi is a private field of BaseActivity, so it is swapped through reflection on the
        // built activity.
        Field field = BaseActivity.class.getDeclaredField("mApi");
        field.setAccessible(true);
        LinkLinkApi real = (LinkLinkApi) field.get(launch);
        // The proxy answers getUserInfo with a success code, an empty message and null data. It
        // passes every other method to the real API, so the login itself still reaches the test
        // server.
        field.set(launch, Proxy.newProxyInstance(LinkLinkApi.class.getClassLoader(), new Class[]{LinkLinkApi.class},
                (proxy, m, args) -> m.getName().equals("getUserInfo")
                        ? Observable.just(new LinkLinkNetInfo(LinkLinkNetInfo.CODE_SUCCESS, "", null))
                        : m.invoke(real, args)));

        // The swap comes after setup() but before the clock moves, so the calls made once the
        // splash delay has passed go through the proxy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent[] started = new Intent[1];
        TestEnv.await(() -> (started[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }
}
