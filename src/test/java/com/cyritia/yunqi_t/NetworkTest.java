package com.cyritia.yunqi_t;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyritia.yunqi_t.base.AbstractObserver;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.google.gson.JsonArray;
import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;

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

    /** A silent login that succeeds: AppBaseRulesTest. One that fails hands the caller the need-login answer. */
    @Test
    public void expiredSessionThatCannotLogInAgainGivesTheNeedLoginAnswer() {
        TestEnv.login();
        String token = RetrofitAPIManager.ACCESSTOKEN;
        assertTrue(api.userLogout("", token, "").toBlocking().first().isSuccess());   // the server drops the session
        HashMap<String, String> wrong = new HashMap<>(app.getAutoLoginParameterMap());
        wrong.put("password", "000000");
        Recorder r = new Recorder();
        RxHelper.getInstance(app).executeTaskAutoRetry(api.getBalance("", token), api, r, wrong);
        TestEnv.await(() -> r.done);
        assertEquals(1, r.results.size());
        assertTrue(r.isNeedLogin(r.results.get(0).getCode()));
        assertEquals(token, RetrofitAPIManager.ACCESSTOKEN);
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
