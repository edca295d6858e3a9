package com.cyritia.yunqi_t.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.widget.TimePicker.timePicker.adapter.ArrayWheelAdapter;
import com.melravex.communal.library.widget.TimePicker.timePicker.view.WheelView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/**
 * The phone: runs the app under Robolectric from its manifest (AppLoader, the launcher LaunchActivity and
 * every screen the app opens from there) against the backend stand-in, and lets a person drive it with
 * commands read from standard input, printing the screen after each (see the README). Not a test: surefire's
 * name patterns don't pick it up; {@link #main} runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        boolean ok = true;
        for (Failure f : new JUnitCore().run(Phone.class).getFailures()) {
            System.err.println(f.getTrace());
            ok = false;
        }
        System.out.flush();
        System.exit(ok ? 0 : 1);
    }

    /** An activity on the phone's back stack, with the request code it was started for (-1: none). */
    private static final class Screen {
        final ActivityController<? extends Activity> ctl;
        final int requestCode;
        boolean paused;
        boolean stopped;

        Screen(ActivityController<? extends Activity> ctl, int requestCode) {
            this.ctl = ctl;
            this.requestCode = requestCode;
        }
    }

    /** A view that can be named: its label (id name or list item), its text, and its line on the screen. */
    private static final class Item {
        final View view;
        final String label;
        final String text;
        final String line;

        Item(View view, String label, String text, String line) {
            this.view = view;
            this.label = label;
            this.text = text;
            this.line = line;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    private BackendServer server;
    private Intent launcher;
    /** The picture a camera app was asked for (IMAGE_CAPTURE), and the screen that asked; null when none. */
    private ShadowActivity.IntentForResult capture;
    private Activity captureFor;
    private Bitmap frame;
    private View gesture;
    private long lastTick;
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        server = BackendServer.start(0);
        Constants.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
        Constants.WEB_SERVER_URL = Constants.SERVER_URL;
        app = RuntimeEnvironment.getApplication();
        // the user allowed what the app asks for when installing it
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        lastTick = System.nanoTime();
        open(launcher, -1);
        settle();
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                tickFor(command(line));
                settle();
            } catch (IllegalArgumentException e) {
                System.out.println("(" + e.getMessage() + ")");
            } catch (Throwable e) {
                crash(e);
            }
            System.out.println(stack.isEmpty() ? "(the app is closed)" : screen());
        }
        server.stop();
    }

    /** Carries out one command; returns how long (ms) time should then pass. */
    private long command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1).trim();
        int needs = w[0].matches("location|swipe|sms") ? 3 : w[0].matches("tap|press|type|wait|photo|camera|scan|shot") ? 2 : 1;
        if (w.length < needs || w[0].matches("back|launch") && w.length > 1 || w[0].equals("swipe") && !w[2].matches("up|down")) {
            throw new IllegalArgumentException(USAGE);
        }
        if (stack.isEmpty() && !w[0].matches("launch|wait")) {
            throw new IllegalArgumentException("the app is closed: launch starts it");
        }
        switch (w[0]) {
            case "tap":
            case "press":
                tap(find(arg, null), w[0].equals("press"));
                return 0;
            case "swipe":
                swipe(find(w[1], null), w[2].equals("up"));
                return 0;
            case "sms": {
                String code = server.lastSmsCode(w[2]);
                if (code == null) {
                    throw new IllegalArgumentException("no code was sent to " + w[2]);
                }
                return command("type " + w[1] + " " + code);
            }
            case "launch":
                if (stack.isEmpty()) { // else the launcher brings back the app's own screens
                    open(new Intent(launcher), -1);
                }
                return 0;
            case "type": {
                EditText et = (EditText) find(w[1], EditText.class);
                et.requestFocus();
                et.setText(w.length > 2 ? w[2] : "");
                et.setSelection(et.getText().length());
                return 0;
            }
            case "back":
                back();
                return 0;
            case "wait":
                return (long) (Double.parseDouble(arg) * 1000);
            case "location": {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(w[1]));
                fix.setLongitude(Double.parseDouble(w[2]));
                fix.setAccuracy(10);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
                return 0;
            }
            case "photo": {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File src = new File(arg);
                Files.copy(src.toPath(), new File(dir, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                return 0;
            }
            case "camera": { // the camera app takes the picture into the file or Uri it was handed
                if (capture == null || captureFor.isDestroyed()) {
                    throw new IllegalArgumentException("no screen is waiting for a camera picture");
                }
                try (OutputStream o = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    Files.copy(new File(arg).toPath(), o);
                }
                shadowOf(captureFor).internalCallDispatchActivityResult(null, capture.requestCode, Activity.RESULT_OK, null);
                capture = null;
                return 0;
            }
            case "scan": {
                Activity a = top().ctl.get();
                CaptureFragment scanner = a instanceof FragmentActivity ? scanner(((FragmentActivity) a).getSupportFragmentManager()) : null;
                Bitmap picture = BitmapFactory.decodeFile(arg);
                if (scanner == null || picture == null) {
                    throw new IllegalArgumentException(scanner == null ? "no scanner on the screen" : "not a picture: " + arg);
                }
                if (!scanner.decodeFrame(picture)) {
                    System.out.println("(the scanner sees no code in that picture)");
                }
                return 0;
            }
            case "shot":
                shot(new File(arg));
                return 0;
            default:
                throw new IllegalArgumentException(USAGE);
        }
    }

    private static final String USAGE = "commands: tap <id name|text>, press <id name|text>, swipe <id name> up|down,"
            + " type <id name> <text>, sms <id name> <phone>, back, wait <seconds>, location <lat> <lng>, photo <file>,"
            + " camera <file>, scan <file>, launch, shot <file.png>, quit";

    /** The QR scanner shown on the screen, or null. */
    private static CaptureFragment scanner(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            CaptureFragment c = f == null || !f.isVisible() ? null : f instanceof CaptureFragment ? (CaptureFragment) f : scanner(f.getChildFragmentManager());
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    // ---- activities, as the phone runs them ----

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName(), true,
                getClass().getClassLoader()).asSubclass(Activity.class);
        Screen below = top();
        if (below != null && !below.paused) {
            below.ctl.pause();
            below.paused = true;
        }
        Screen s = new Screen(Robolectric.buildActivity(cls, intent), requestCode);
        stack.add(s);
        s.ctl.setup();
        if (below != null && !below.ctl.get().isFinishing()) {
            below.ctl.saveInstanceState(new Bundle()).stop();
            below.stopped = true;
        }
    }

    /** Starts the activities the app asked for, closes finished ones, hands back results. */
    private void transitions() throws Exception {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            ComponentName own = intent.getComponent();
            if (own == null || !own.getPackageName().equals(app.getPackageName())) {
                ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
                own = r != null && r.activityInfo != null && app.getPackageName().equals(r.activityInfo.packageName)
                        ? new ComponentName(r.activityInfo.packageName, r.activityInfo.name) : null;
            }
            if (own != null) {
                open(intent.setComponent(own), next.requestCode);
                continue;
            }
            System.out.println("[phone opens another app] " + describe(intent));
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && next.requestCode >= 0 && top() != null) {
                capture = next; // the camera waits for `camera <file>`
                captureFor = top().ctl.get();
            } else if (next.requestCode >= 0 && top() != null) { // and the user comes back from it with nothing
                shadowOf(top().ctl.get()).internalCallDispatchActivityResult(null, next.requestCode, Activity.RESULT_CANCELED, null);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            Activity a = s.ctl.get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                continue;
            }
            stack.remove(i);
            if (!s.paused) {
                s.ctl.pause();
            }
            Screen below = i == stack.size() ? top() : null; // it was on top: the one below comes back
            if (below != null) {
                if (s.requestCode >= 0) {
                    try {
                        shadowOf(below.ctl.get()).internalCallDispatchActivityResult(null, s.requestCode,
                                shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    } catch (RuntimeException e) {
                        crash(e);
                    }
                }
                if (below.stopped) {
                    below.ctl.restart().start();
                }
                below.ctl.resume().postResume().windowFocusChanged(true);
                below.paused = below.stopped = false;
            }
            if (!s.stopped) {
                s.ctl.stop();
            }
            if (!a.isDestroyed()) {
                s.ctl.destroy();
            }
        }
    }

    /** An exception out of the app's code: told (its stack on stderr), and the phone goes on. */
    private static void crash(Throwable e) {
        System.out.println("[app exception] " + e);
        e.printStackTrace();
    }

    private static String describe(Intent intent) {
        StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            b.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            b.append(" type=").append(intent.getType());
        }
        if (intent.getComponent() != null) {
            b.append(" component=").append(intent.getComponent().flattenToShortString());
        }
        if (intent.getExtras() != null) {
            for (String k : intent.getExtras().keySet()) {
                b.append(' ').append(k).append('=').append(intent.getExtras().get(k));
            }
        }
        return b.toString();
    }

    // ---- time ----

    /** The phone's clock follows the real one: runs what has come due on the main thread. */
    private void tick() throws Exception {
        long now = System.nanoTime();
        // at most 20 ms a tick: time the host spends building screens is not the phone's time
        long ms = Math.min(20, Math.max(1, (now - lastTick) / 1_000_000));
        lastTick = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        transitions();
        draw(); // as a phone does each frame: scrollers and animations move on in computeScroll and draw
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
    }

    private void tickFor(long ms) throws Exception {
        long end = System.nanoTime() + ms * 1_000_000;
        while (System.nanoTime() < end && !stack.isEmpty()) {
            tick();
            Thread.sleep(10);
        }
    }

    /** Goes on until the screen has stayed the same a while (answers from the network come on the main thread). */
    private void settle() throws Exception {
        long start = System.nanoTime();
        long stableSince = start;
        String last = null;
        while (!stack.isEmpty()) {
            tick();
            String now = screen();
            long t = System.nanoTime();
            if (!now.equals(last)) {
                last = now;
                stableSince = t;
            }
            if (t - start > 500_000_000L && t - stableSince > 300_000_000L || t - start > 20_000_000_000L) {
                return;
            }
            Thread.sleep(10);
        }
    }

    // ---- windows and views ----

    /** The windows of the top activity (its own, its dialogs, its popups), bottom first. */
    private List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        List<WindowManager.LayoutParams> params = new ArrayList<>(ReflectionHelpers.<List<WindowManager.LayoutParams>>getField(global, "mParams"));
        Activity top = top() == null ? null : top().ctl.get();
        List<View> out = new ArrayList<>();
        for (int layer = 0; layer < 3; layer++) {
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                int type = params.get(i).type;
                int l = type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? 2
                        : type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? 1 : 0;
                Activity owner = owner(v);
                if (l == layer && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && (owner == null || owner == top)) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    /** What a window shows: the Activity or Dialog of a decor view; null for a popup. */
    private static Object callback(View root) {
        try {
            Object window = ReflectionHelpers.getField(root, "mWindow");
            return window == null ? null : ReflectionHelpers.callInstanceMethod(window, "getCallback");
        } catch (RuntimeException notDecor) {
            return null;
        }
    }

    private static Activity owner(View root) {
        Object cb = callback(root);
        Context c = cb instanceof Activity ? (Activity) cb : cb instanceof Dialog ? ((Dialog) cb).getContext() : root.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static String topFragment(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f != null && f.isVisible()) {
                return " > " + f.getClass().getSimpleName() + topFragment(f.getChildFragmentManager());
            }
        }
        return "";
    }

    /** The screen as text: each window (activity > fragment, dialog, popup), then its visible views. */
    private String screen() {
        StringBuilder b = new StringBuilder();
        for (View w : windows()) {
            Object cb = callback(w);
            if (cb instanceof Activity) {
                b.append("== ").append(cb.getClass().getSimpleName());
                if (cb instanceof FragmentActivity) {
                    b.append(topFragment(((FragmentActivity) cb).getSupportFragmentManager()));
                }
            } else {
                b.append(cb != null ? "-- dialog " + cb.getClass().getSimpleName() : "-- popup");
            }
            b.append('\n');
            List<Item> items = new ArrayList<>();
            collect(w, "", "  ", items);
            for (Item it : items) {
                b.append(it.line == null ? "" : it.line + "\n");
            }
        }
        return b.toString();
    }

    /** The shown views under v that have a name or a text, in the order they are drawn. */
    private void collect(View v, String label, String indent, List<Item> out) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        String name = label;
        if (name.isEmpty() && v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                name = "";
            }
        }
        String text = "";
        String shown = null;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            text = tv.getText().toString().trim();
            if (v instanceof EditText) {
                shown = "[" + text + "]" + (text.isEmpty() && tv.getHint() != null ? " hint \"" + tv.getHint() + "\"" : "");
            } else if (!text.isEmpty()) {
                shown = "\"" + text.replace("\n", " / ") + "\"";
            } else if (tv.getHint() != null) { // an empty field that shows its hint (a picker, a chooser)
                shown = "hint \"" + tv.getHint() + "\"";
            } else if (v.isClickable() && !name.isEmpty()) { // an empty text that can be tapped
                shown = "(button)";
            }
            if (v instanceof Checkable) {
                shown = (((Checkable) v).isChecked() ? "(x) " : "( ) ") + (shown == null ? "" : shown);
            }
        } else if (!name.isEmpty() && (v.isClickable() || !label.isEmpty())) {
            shown = v instanceof ImageView ? "(image)" : "(button)";
        } else if (v instanceof WheelView) { // a picker wheel shows its current row
            ArrayWheelAdapter<?> rows = ReflectionHelpers.getField(v, "adapter");
            shown = "(wheel)" + (rows == null || rows.getItemsCount() == 0 ? "" : " \"" + rows.getItemText(((WheelView) v).getCurrentItem()) + "\"");
        } else if (!name.isEmpty() && label.isEmpty() && (v instanceof AdapterView || v instanceof RecyclerView || v instanceof ViewPager)) {
            out.add(new Item(v, name, "", null)); // not a line of its own (its items are), but swipe can name it
        }
        if (shown != null && (!name.isEmpty() || !text.isEmpty())) {
            boolean onScreen = v.getGlobalVisibleRect(new Rect());
            out.add(new Item(v, name, text, indent + (name.isEmpty() ? "" : name + ": ") + shown + (onScreen ? "" : " (off screen)")));
            indent = indent + "  ";
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // the items of a list are named by its id and their position: list_id[0], list_id[1], ...
            boolean list = !name.isEmpty() && label.isEmpty() && (g instanceof AdapterView || g instanceof RecyclerView);
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                String item = !list ? "" : name + "[" + (g instanceof AdapterView ? ((AdapterView<?>) g).getPositionForView(c)
                        : ((RecyclerView) g).getChildAdapterPosition(c)) + "]";
                collect(c, item, indent, out);
            }
        }
    }

    /** The first view so named (id name or list item, then whole text, then part of a text), topmost window first. */
    private View find(String what, Class<?> kind) throws Exception {
        // what a list has not made (scrolled away) is reached by scrolling the lists on top down, then up, as a finger would
        for (int dir : new int[]{1, -1}) {
            for (int i = 0; i < 50; i++) {
                try {
                    return findShown(what, kind);
                } catch (IllegalArgumentException e) {
                    List<View> ws = windows();
                    if (ws.isEmpty() || !scrollLists(ws.get(ws.size() - 1), dir)) {
                        break;
                    }
                    tick();
                }
            }
        }
        return findShown(what, kind);
    }

    /** Scrolls each shown list under v that can go further that way (1 down, -1 up) by half its height; false if none could. */
    private boolean scrollLists(View v, int dir) {
        boolean moved = false;
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                moved |= scrollLists(((ViewGroup) v).getChildAt(i), dir);
            }
        }
        if (v instanceof RecyclerView && v.canScrollVertically(dir)) {
            v.scrollBy(0, dir * v.getHeight() / 2);
            moved = true;
        }
        return moved;
    }

    private View findShown(String what, Class<?> kind) {
        List<View> ws = windows();
        for (int pass = 0; pass < 3; pass++) {
            for (int i = ws.size() - 1; i >= 0; i--) {
                List<Item> items = new ArrayList<>();
                collect(ws.get(i), "", "", items);
                for (Item it : items) {
                    boolean match = pass == 0 ? it.label.equals(what) : pass == 1 ? it.text.equals(what) : it.text.contains(what);
                    if (match && (kind == null || kind.isInstance(it.view))) {
                        return it.view;
                    }
                }
            }
        }
        throw new IllegalArgumentException("nothing on the screen is called \"" + what + "\"");
    }

    /** The view's visible part on the screen (scrolled into view first if needed). */
    private Rect onScreen(View v) throws Exception {
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            tick();
            v.getGlobalVisibleRect(r);
        }
        int[] root = new int[2];
        v.getRootView().getLocationOnScreen(root);
        r.offset(root[0], root[1]);
        return r;
    }

    /**
     * A finger touches the screen at x, y (its time: the phone's clock). It goes to the topmost touchable window of
     * the top screen that it falls in or that holds every touch (the windows of screens under it take none), and the
     * windows above that watch outside touches hear of a DOWN. The rest of a gesture goes to the window whose views
     * took its DOWN, as on a phone, even when another window has opened since.
     */
    private void touch(int action, float x, float y, long downTime) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        if (action == MotionEvent.ACTION_DOWN || gesture == null || !gesture.isAttachedToWindow()) {
            gesture = null;
            List<View> ws = windows();
            for (int i = ws.size() - 1; i >= 0; i--) {
                View w = ws.get(i);
                int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
                if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                    continue;
                }
                int[] at = new int[2];
                w.getLocationOnScreen(at);
                MotionEvent m = MotionEvent.obtain(e);
                m.offsetLocation(-at[0], -at[1]);
                if (i == 0 || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0
                        || new Rect(0, 0, w.getWidth(), w.getHeight()).contains((int) m.getX(), (int) m.getY())) {
                    w.dispatchTouchEvent(m);
                    gesture = ReflectionHelpers.getField(w, "mFirstTouchTarget") != null ? w : null;
                    break;
                } else if (action == MotionEvent.ACTION_DOWN && (flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                    m.setAction(MotionEvent.ACTION_OUTSIDE);
                    w.dispatchTouchEvent(m);
                }
            }
            return;
        }
        int[] at = new int[2];
        gesture.getLocationOnScreen(at);
        e.offsetLocation(-at[0], -at[1]);
        gesture.dispatchTouchEvent(e);
    }

    /** A finger taps (or holds, for a long press) the middle of the view's visible part. */
    private void tap(View v, boolean hold) throws Exception {
        Rect r = onScreen(v);
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? ViewConfiguration.getLongPressTimeout() + 200 : 50));
        touch(MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), t);
    }

    /**
     * A finger drags across the view, slowly and then still before it lifts (no fling): one row on a wheel, else
     * most of its height, or of its width when it scrolls only sideways (a pager). Up (or left) goes forward.
     */
    private void swipe(View v, boolean up) throws Exception {
        Rect r = onScreen(v);
        boolean across = !v.canScrollVertically(1) && !v.canScrollVertically(-1) && (v.canScrollHorizontally(1) || v.canScrollHorizontally(-1));
        float d = (v instanceof WheelView ? (int) ReflectionHelpers.callInstanceMethod(v, "getItemHeight")
                : 0.8f * (across ? r.width() : r.height())) * (up ? -1 : 1);
        float x = r.exactCenterX() - (across ? d / 2 : 0);
        float y = r.exactCenterY() - (across ? 0 : d / 2);
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, t);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(MotionEvent.ACTION_MOVE, x + (across ? d * i / 10 : 0), y + (across ? 0 : d * i / 10), t);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(MotionEvent.ACTION_UP, x + (across ? d : 0), y + (across ? 0 : d), t);
    }

    /** The back key goes to the topmost window: a dialog or popup first, else the activity. */
    private void back() {
        List<View> ws = windows();
        if (!ws.isEmpty()) {
            View w = ws.get(ws.size() - 1);
            long t = SystemClock.uptimeMillis();
            w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            w.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
    }

    /** Draws the screen (the top activity's window, then its dialogs and popups) into a PNG. */
    private void shot(File file) throws Exception {
        draw();
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream o = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("(screen saved to " + file + ")");
    }

    /** Draws the screen (the top activity's window, then its dialogs and popups) into the frame. */
    private void draw() {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Rect screen = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        if (frame == null) {
            frame = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        for (View w : windows()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            // where the phone's window manager puts the window (Robolectric leaves them all at 0,0)
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, w.getWidth(), w.getHeight(),
                    screen, lp.x, lp.y, at, w.getLayoutDirection());
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
    }
}
