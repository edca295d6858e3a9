package com.cyritia.yunqi_t;

import static org.junit.Assert.fail;

import com.cyritia.greendao.DaoSession;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared by the tests: a fresh start for the app's singletons, and waiting for work on RxJava's io threads. */
public final class TestEnv {

    private TestEnv() {
    }

    /**
     * Robolectric gives every test a new application but keeps static fields, so the singletons that hold the
     * application, its database or the session keys are dropped, as a new process would start them.
     */
    public static void resetSingletons() {
        clear(DBHelper.class, "instance");
        clear(DBHelper.class, "appContext");
        DaoSession session = (DaoSession) clear(AppLoader.class, "mDaoSession");
        if (session != null) session.getDatabase().close();
        clear(SharedPreferencesUtil.class, "instance");
        clear(RxHelper.class, "ourInstance");
        clear(TFSUploader.class, "ourInstance");
        RetrofitAPIManager.CLIENT_KEY = null;
        RetrofitAPIManager.ACCESSTOKEN = null;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static Object clear(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            Object old = f.get(null);
            f.set(null, null);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
