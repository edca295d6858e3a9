package com.cyritia.yunqi_t;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.base.AbstractObserver;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.google.gson.JsonArray;
import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/** The network layer against the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends TestEnv.WithServer {

    private final AppLoader app = (AppLoader) RuntimeEnvironment.getApplication();

    @Test
    public void expiredSessionLogsInAgainWithTheStoredAccountAndRetriesOnce() {
        DBHelper.getInstance(app).saveLoginBean(new LoginModel(null, "13800000000", "123456", true, 1L));
        HashMap<String, String> stored = app.getAutoLoginParameterMap();
        String oldToken = api.userLogin("", stored).toBlocking().first()
                .getData().getAsJsonObject().get("accessToken").getAsString();
        RetrofitAPIManager.ACCESSTOKEN = oldToken;
        assertTrue(api.userLogout("", oldToken, "").toBlocking().first().isSuccess());   // the server drops the session

        Recorder r = new Recorder();
        RxHelper.getInstance(app).executeTaskAutoRetry(api.getBalance("", oldToken), api, r, stored);
        TestEnv.await(() -> r.done);
        assertNull(r.error);
        assertEquals(1, r.results.size());
        assertTrue(r.results.get(0).isSuccess());
        assertEquals(75.0, r.results.get(0).getData().getAsDouble(), 0);   // the seeded bills: 95 in, 20 out
        String newToken = RetrofitAPIManager.ACCESSTOKEN;
        assertNotEquals(oldToken, newToken);
        assertEquals(newToken, SharedPreferencesUtil.getInstance(app).getString("access_Token", null));

        // when logging in again fails, the caller gets the need-login answer
        api.userLogout("", newToken, "").toBlocking().first();
        HashMap<String, String> wrong = new HashMap<>(stored);
        wrong.put("password", "000000");
        Recorder r2 = new Recorder();
        RxHelper.getInstance(app).executeTaskAutoRetry(api.getBalance("", newToken), api, r2, wrong);
        TestEnv.await(() -> r2.done);
        assertEquals(1, r2.results.size());
        assertTrue(r2.isNeedLogin(r2.results.get(0).getCode()));
        assertEquals(newToken, RetrofitAPIManager.ACCESSTOKEN);
    }

    @Test
    public void failureEnvelopeReachesTheCallersMessageBranch() {
        HashMap<String, String> stored = new HashMap<>();
        stored.put("account", "13800000000");
        stored.put("password", "123456");
        Recorder r = new Recorder();
        RxHelper.getInstance(app).executeTaskAutoRetry(api.storeInfo("no-such-store"), api, r, stored);
        TestEnv.await(() -> r.done);
        assertNull(r.error);
        assertEquals(1, r.results.size());
        LinkLinkNetInfo info = r.results.get(0);
        assertFalse(info.isSuccess());
        assertFalse(r.isNeedLogin(info.getCode()));
        assertEquals("门店不存在", info.getMessage());
        assertNull(RetrofitAPIManager.ACCESSTOKEN);   // a plain failure does not log in again
    }

    @Test
    public void uploadHandsItsUrlsOnInOrder() throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            File f = new File(app.getCacheDir(), name + ".jpg");
            Files.write(f.toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
            paths.add(f.getPath());
        }
        List<JsonArray> handedOn = new CopyOnWriteArrayList<>();
        Recorder r = new Recorder();
        TFSUploader.getInstance(app).uploadMultipleFilesThenUpdateUrl(paths, new HashMap<String, String>(),
                info -> {
                    handedOn.add(info.getData().getAsJsonArray());
                    return Observable.just(info);
                }, r);
        TestEnv.await(() -> r.done);
        assertNull(r.error);
        assertEquals(1, handedOn.size());
        JsonArray urls = handedOn.get(0);
        assertEquals(3, urls.size());
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(Files.readAllBytes(new File(paths.get(i)).toPath()), TestEnv.served(urls.get(i).getAsString()));
        }
        assertSame(Looper.getMainLooper().getThread(), r.threads.get(0));
    }

    /** Keeps what reaches the observer and on which thread. */
    private static class Recorder extends AbstractObserver {
        final List<LinkLinkNetInfo> results = new CopyOnWriteArrayList<>();
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        volatile boolean done;
        volatile Throwable error;

        @Override
        public void onNext(LinkLinkNetInfo info) {
            results.add(info);
            threads.add(Thread.currentThread());
        }

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }
}
