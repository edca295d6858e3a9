package com.cyritia.yunqi_t;

import static org.junit.Assert.fail;

import com.cyritia.greendao.DaoSession;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

import standin.server.BackendServer;

/**
 * Shared by the tests: a fresh start for the app's singletons, the backend stand-in on a free loopback port,
 * a login with the seeded account, and waiting for work on RxJava's io threads.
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
