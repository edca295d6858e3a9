package com.cyritia.yunqi_t;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyritia.greendao.DaoSession;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.google.gson.JsonElement;
import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.Observable;
import standin.server.BackendServer;

/**
 * Shared by the tests: a fresh start for the app's singletons, the backend stand-in on a free loopback port,
 * a login with the seeded account, waiting for work on RxJava's io threads, and what a person does on a screen.
 */
public final class TestEnv {

    private TestEnv() {
    }

    /**
     * Robolectric gives every test a new application but keeps static fields, so the singletons that hold the
     * application, its database or the session keys are dropped, as a new process would start them.
     */
    public static void resetSingletons() {
        setStatic(DBHelper.class, "instance", null);
        setStatic(DBHelper.class, "appContext", null);
        DaoSession session = (DaoSession) getStatic(AppLoader.class, "mDaoSession");
        if (session != null) session.getDatabase().close();
        setStatic(AppLoader.class, "mDaoSession", null);
        setStatic(SharedPreferencesUtil.class, "instance", null);
        setStatic(RxHelper.class, "ourInstance", null);
        setStatic(TFSUploader.class, "ourInstance", null);
        setStatic(LocationManager.class, "ourInstance", null);
        BikeInfoManager.getInstance().setmBikeInfo(null);
        RetrofitAPIManager.CLIENT_KEY = null;
        RetrofitAPIManager.ACCESSTOKEN = null;
    }

    /** A fresh app state, and the backend stand-in that the app then talks to. */
    public static BackendServer startServer() {
        resetSingletons();
        BackendServer server = BackendServer.start(0);
        Constants.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Logs the seeded account in and keeps the keys and the account where the app's own login keeps them. */
    public static void login() {
        login("13800000000");
    }

    /** Logs a seeded account (password 123456) in, as login() does. */
    public static void login(String phone) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        LinkLinkApi api = RetrofitAPIManager.provideClientApi(RuntimeEnvironment.getApplication());
        String key = api.getClientKey("songi_android").toBlocking().first()
                .getData().getAsJsonObject().get("clientKey").getAsString();
        HashMap<String, String> account = new HashMap<>();
        account.put("account", phone);
        account.put("password", "123456");
        String token = api.userLogin(key, account).toBlocking().first()
                .getData().getAsJsonObject().get("accessToken").getAsString();
        sp.putString("CLIENT_KEY", key);
        sp.putString("access_Token", token);
        RetrofitAPIManager.CLIENT_KEY = key;
        RetrofitAPIManager.ACCESSTOKEN = token;
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveLoginBean(
                new LoginModel(null, phone, "123456", true, System.currentTimeMillis()));
    }

    /** Runs the main looper until the condition holds (at most 10 s), then once more for what it posted. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** What the backend answers a call with, which must succeed. */
    public static JsonElement data(Observable<LinkLinkNetInfo> call) {
        LinkLinkNetInfo info = call.toBlocking().first();
        assertTrue(info.getMessage(), info.isSuccess());
        return info.getData();
    }

    /** The main screen on the given tab (a rb_main_* id). */
    public static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, tab);
        return main;
    }

    public static void tab(MainActivity main, int tab) {
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (running the main looper, its clock going on) until the condition holds, at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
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

    /** Waits for the activity to start another one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Taps the view of that id under root (a screen, a row, a dialog's window) and runs what the tap posted. */
    public static void click(View root, int id) {
        assertNotNull(root.findViewById(id));
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads a field of an object (or of a class, when obj is a Class), through its class's parents. */
    public static Object field(Object obj, String name) throws Exception {
        Class<?> c = obj instanceof Class ? (Class<?>) obj : obj.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(obj instanceof Class ? null : obj);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    public static Object getStatic(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
