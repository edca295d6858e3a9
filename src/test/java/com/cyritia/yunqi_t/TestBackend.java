package com.cyritia.yunqi_t;

import android.os.Looper;

import com.cyritia.greendao.DaoSession;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

import standin.server.BackendServer;

/**
 * Test helper: the backend stand-in on a free loopback port, a fresh app state per test (Robolectric keeps
 * the app's static singletons between tests), a login with the seeded account, and waiting for async work.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /** Clears the app's process-wide singletons and starts the stand-in the app then talks to. */
    public static BackendServer start() throws Exception {
        setStatic(SharedPreferencesUtil.class, "instance", null);
        setStatic(RxHelper.class, "ourInstance", null);
        Field session = AppLoader.class.getDeclaredField("mDaoSession");
        session.setAccessible(true);
        if (session.get(null) != null) {
            ((DaoSession) session.get(null)).getDatabase().close();
            session.set(null, null);
        }
        setStatic(DBHelper.class, "instance", null);
        setStatic(DBHelper.class, "appContext", null);
        BikeInfoManager.getInstance().setmBikeInfo(null);
        RetrofitAPIManager.CLIENT_KEY = null;
        RetrofitAPIManager.ACCESSTOKEN = null;
        BackendServer server = BackendServer.start(0);
        Constants.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Logs the seeded account in and keeps the keys and the account where the app's own login keeps them. */
    public static void login() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        LinkLinkApi api = RetrofitAPIManager.provideClientApi(RuntimeEnvironment.getApplication());
        String key = api.getClientKey("songi_android").toBlocking().first()
                .getData().getAsJsonObject().get("clientKey").getAsString();
        HashMap<String, String> account = new HashMap<>();
        account.put("account", "13800000000");
        account.put("password", "123456");
        String token = api.userLogin(key, account).toBlocking().first()
                .getData().getAsJsonObject().get("accessToken").getAsString();
        sp.putString("CLIENT_KEY", key);
        sp.putString("access_Token", token);
        RetrofitAPIManager.CLIENT_KEY = key;
        RetrofitAPIManager.ACCESSTOKEN = token;
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveLoginBean(
                new LoginModel(null, "13800000000", "123456", true, System.currentTimeMillis()));
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();  // and what the answer posted on its way
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    public static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
