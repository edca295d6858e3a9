package com.cyritia.yunqi_t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cyritia.greendao.DaoSession;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.pay.PayStandIn;
import standin.server.BackendServer;

/**
 * Shared by the tests: a fresh start for the app's singletons, the backend stand-in on a free loopback port,
 * a login with the seeded account, waiting for work on RxJava's io threads, and what a person does on a screen.
 */
public final class TestEnv {

    private TestEnv() {
    }

    /** A test class against the backend stand-in: a fresh app and server before each test, both cleared after it. */
    public abstract static class WithServer {
        protected BackendServer server;
        protected LinkLinkApi api;

        @Before
        public void startTheServer() {
            server = startServer();
            api = RetrofitAPIManager.provideClientApi(RuntimeEnvironment.getApplication());
        }

        @After
        public void stopTheServer() {
            tearDown(server);
        }
    }

    /** The same, with the seeded account logged in before each test. */
    public abstract static class LoggedIn extends WithServer {
        @Before
        public void logIn() {
            login();
        }
    }

    /**
     * Robolectric gives every test a new application but keeps static fields, and it destroys no activity a test
     * opened, so their work on RxJava's threads (polls, loopers, background saves, a silent login) would go on into
     * the next test and bind its singletons to the old database. That work is ended first; then the singletons that
     * hold the application, its database or the session keys are dropped, as a new process would start them.
     */
    public static void resetSingletons() {
        endBackgroundWork();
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

    /**
     * Cancels what RxJava's schedulers hold, waits (at most 5 s) for their threads that this sandbox started to
     * finish the task they are in, and starts the schedulers again.
     */
    private static void endBackgroundWork() {
        Schedulers.shutdown();
        ClassLoader sandbox = Thread.currentThread().getContextClassLoader();
        long end = System.currentTimeMillis() + 5_000;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Rx") && t.getContextClassLoader() == sandbox) {
                try {
                    t.join(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        Schedulers.start();
    }

    /** A fresh app state, and the backend stand-in that the app then talks to. */
    public static BackendServer startServer() {
        resetSingletons();
        BackendServer server = BackendServer.start(0);
        Constants.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
        Constants.WEB_SERVER_URL = Constants.SERVER_URL;
        return server;
    }

    /** After a test: RxJava's hooks and the pay stand-in back to their defaults, the server stopped, the database closed. */
    public static void tearDown(BackendServer server) {
        RxJavaHooks.reset();
        setStatic(PayStandIn.class, "sAnswerPaid", false);
        server.stop();
        AppLoader.getDaoSession(RuntimeEnvironment.getApplication()).getDatabase().close();
    }

    /** Logs the seeded account in and keeps the keys and the account where the app's own login keeps them. */
    public static void login() {
        login("13800000000");
    }

    /** Logs a seeded account (password 123456) in, as login() does. */
    public static void login(String phone) {
        login(phone, "123456");
    }

    /** Logs an account in, as login() does. */
    public static void login(String phone, String password) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        LinkLinkApi api = RetrofitAPIManager.provideClientApi(RuntimeEnvironment.getApplication());
        String key = api.getClientKey("songi_android").toBlocking().first()
                .getData().getAsJsonObject().get("clientKey").getAsString();
        HashMap<String, String> account = new HashMap<>();
        account.put("account", phone);
        account.put("password", password);
        String token = api.userLogin(key, account).toBlocking().first()
                .getData().getAsJsonObject().get("accessToken").getAsString();
        sp.putString("CLIENT_KEY", key);
        sp.putString("access_Token", token);
        RetrofitAPIManager.CLIENT_KEY = key;
        RetrofitAPIManager.ACCESSTOKEN = token;
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveLoginBean(
                new LoginModel(null, phone, password, true, System.currentTimeMillis()));
    }

    /** Runs the main looper, its clock kept still, until the condition holds (at most 10 s), then once more for what it posted. */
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

    /** Lets a second pass, the main looper running, for answers from the network. */
    public static void aSecond() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the backend answers a call with, which must succeed. */
    public static JsonElement data(Observable<LinkLinkNetInfo> call) {
        LinkLinkNetInfo info = call.toBlocking().first();
        assertTrue(info.getMessage(), info.isSuccess());
        return info.getData();
    }

    public static String string(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    /** The point of a backend answer that has lat and lng. */
    public static LatLng latLng(JsonElement gps) {
        return new LatLng(gps.getAsJsonObject().get("lat").getAsDouble(), gps.getAsJsonObject().get("lng").getAsDouble());
    }

    /** The bytes served at that URL. */
    public static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The main screen on the given tab (a rb_main_* id). */
    public static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, tab);
        return main;
    }

    /** Turns the main screen to the tab (a rb_main_* id); returns the view of the tab's fragment. */
    public static View tab(MainActivity main, int tab) {
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(tab);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getView();
        }
        throw new AssertionError("no tab shown");
    }

    /** The screen, created and shown with that intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the activity to start another one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Whether the fragment with that tag is added and its view shown. */
    public static boolean isShown(FragmentActivity act, String tag) {
        Fragment f = act.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getView() != null && f.getView().isShown();
    }

    /** The class names of the fragments whose views are shown, in the fragment manager's order. */
    public static List<String> shownFragments(FragmentActivity act) {
        List<String> shown = new ArrayList<>();
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().isShown()) shown.add(f.getClass().getSimpleName());
        }
        return shown;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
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

    /** Taps the view of that id under root (a screen, a row, a dialog's window). */
    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Taps the view and runs what the tap posted. */
    public static void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    /**
     * Nothing can be paid here, so no tracker is activated and each screen that runs the activation check brings up
     * its 立即激活 dialog. Waits until one is up, then taps 取消 on each that is up, as a person does to go on.
     */
    public static void cancelActivation() {
        List<Dialog> up = new ArrayList<>();
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && activationTitle(d)) up.add(d);
            }
            return !up.isEmpty();
        });
        for (Dialog d : up) click(d.findViewById(R.id.btn_cancel));
    }

    /** The newest dialog that is up and is no activation dialog (a screen's own check may bring that up at any time). */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !activationTitle(shown.get(i))) return shown.get(i);
        }
        return null;
    }

    /** Whether the dialog is the activation dialog (its title is 立即激活). */
    public static boolean activationTitle(Dialog d) {
        TextView title = d.findViewById(R.id.tv_title);
        return title != null && d.getContext().getString(R.string.dialog_activie_now).equals(title.getText().toString());
    }

    /** The first shown text view of the screen with exactly this text, or null. */
    public static View withText(Activity act, String text) {
        return withText(act.getWindow().getDecorView(), text);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    public static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The row at that position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the picker that is up (a date, a bike, a gender...) at the row it shows. */
    public static void submitLatestPopup() {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.btn_submmit);
    }

    /** Sets the phone's GPS fix (what the location stand-in reports), speed in m/s. */
    public static void setPhoneFix(double lat, double lng, float speed) {
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
                        fix(android.location.LocationManager.GPS_PROVIDER, lat, lng, speed));
    }

    /** A fix of that provider, taken now. */
    private static Location fix(String provider, double lat, double lng, float speed) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** Taps the view, which opens the photo chooser, and picks that photo there. */
    public static void pick(Activity act, View target, File photo) {
        click(target);
        Intent chooser = nextStarted(act);
        assertEquals(PhotoChooseActivity.class.getName(), chooser.getComponent().getClassName());
        choose(act, chooser, photo.getPath());
    }

    /** Taps the view, which opens the photo chooser, and picks a new photo there; returns the photo. */
    public static File pick(Activity act, View target) throws Exception {
        File photo = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(photo.toPath(), ("picture " + photo.getName()).getBytes(StandardCharsets.UTF_8));
        pick(act, target, photo);
        return photo;
    }

    /** The photo chooser that the activity opened answers with that picture. */
    public static void choose(Activity act, Intent chooser, String picture) {
        ArrayList<String> images = new ArrayList<>(List.of(picture));
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        idle();
    }

    /** The picture written as a PNG file of that name in the app's cache. */
    public static File png(String name, Bitmap picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The text of the QR code in the picture. */
    public static String qrText(Bitmap picture) throws Exception {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
    }

    /** A countdown reads "请在h小时mm分ss秒" and the ending, and shows the time left to within a few seconds. */
    public static void assertTimeLeft(long millis, String text, String ending) {
        Matcher m = Pattern.compile("请在(0|[1-9]\\d*)小时([0-5]\\d)分([0-5]\\d)秒" + ending).matcher(text);
        assertTrue(text, m.matches());
        long shown = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
        assertEquals(millis / 1000, shown, 3);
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
