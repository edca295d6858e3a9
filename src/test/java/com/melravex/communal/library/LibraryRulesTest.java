/*
 * Exercises the shared library's widgets directly: the date picker, the two-column picker, the
 * paging list fragment and the photo chooser, each in a Robolectric activity. The wheel tests
 * share drag, which moves a WheelView by whole items with slow touch events so no fling follows,
 * and twoColumnPicker, which shows a PopWindowChooseTwoColumn whose second column comes from a
 * lambda and records what a confirm hands back. The list test starts its own backend and logs in,
 * since this class does not extend the logged-in base, then swaps the fragment's private mApi for
 * a recording proxy to see which page numbers are asked for; the server is torn down in finally
 * whatever the outcome. The photo test writes real files into the pictures directory before
 * opening the chooser.
 */
package com.melravex.communal.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.ui.list.MessageListFt;
import com.cyritia.yunqi_t.ui.list.MyMessageListAct;
import com.melravex.communal.library.module.BaseRefreshableListFragment.BaseRefreshableListFragment;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseDate;
import com.melravex.communal.library.widget.TimePicker.entity.SelectData;
import com.melravex.communal.library.widget.TimePicker.timePicker.PopWindowChooseTwoColumn;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.DataProvider;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.ThreeColumnChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.TimeChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import rx.Observable;
import standin.server.BackendServer;

/** The rules the jobs rest on in the shared library's widgets and modules. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    /** Drags a wheel by whole items (positive: to later items) and lets go without a fling. */
    private static void drag(View root, int wheelId, int items) {
        WheelView wheel = (WheelView) root.findViewById(wheelId);
        int step = wheel.getHeight() / 3; // the pickers show 3 items
        long t = SystemClock.uptimeMillis();
        // The finger starts at the wheel's middle and moves up by whole rows; for a 300 px wheel,
        // step is 100 and one item goes from y 150 to y 50.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A second passes between down and move and another before up with no further movement, so
        // the release has no speed and the wheel settles on the dragged item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, y - items * step, 0));
    }

    @Test
    public void datePickerGivesTheDateTheWheelsShow() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] got = new Object[2];
        // The picker opens on 1980-01-31; the listener keeps the text and the Date from each
        // confirm.
        PopWindowChooseDate p = new PopWindowChooseDate(a, 1920, 2018, 1980, 1, 31, new TimeChoseFinishedListener() {
            public void handleTimeStringAndDate(String time, Date date) {
                got[0] = time;
                got[1] = date;
            }

            public void handleCancle() {
            }
        }, null);
        p.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        // Idling the main looper lets the popup lay out, so the wheels have a height before they
        // are dragged.
        ShadowLooper.idleMainLooper();
        View v = p.getContentView();
        drag(v, R.id.library_wheel_month, 1);           // 1980-01-31 -> February: the day follows
        v.findViewById(R.id.btn_submmit).performClick();
        // 1980 is a leap year, so moving from January to February clamps day 31 to 29.
        assertEquals("1980-02-29", got[0]);
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so the expected Date is midnight and matches the picker's
        // date-only value.
        c.clear();
        c.set(1980, Calendar.FEBRUARY, 29);
        assertEquals(c.getTime(), got[1]);
        // A confirm also closes the popup.
        assertFalse(p.isShowing());

        // The same popup is shown again and still holds 1980-02-29, so moving the year to 1981
        // must clamp the day to 28.
        p.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        ShadowLooper.idleMainLooper();
        drag(v, R.id.library_wheel_year, 1);            // 1981 has no 29 February
        v.findViewById(R.id.btn_submmit).performClick();
        assertEquals("1981-02-28", got[0]);
    }

    private static SelectData item(String code) {
        SelectData d = new SelectData();
        d.setCode(code);
        // The name is derived from the code only so each item carries a distinct, non-null name.
        d.setName("n" + code);
        return d;
    }

    /**
     * Shows a two-column picker whose first column is 1 and 2 and whose second column under a code
     * is what children gives; the first, second and third picks of a confirm go into got.
     */
    private static View twoColumnPicker(Function<String, SelectData[]> children, List<SelectData> got) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DataProvider provider = new DataProvider() {
            public SelectData[] getFirstColumnDatas() {
                return new SelectData[]{item("1"), item("2")};
            }

            public SelectData[] getSecondColumnDatas(String parent) {
                return children.apply(parent);
            }

            public SelectData[] getThirdColumnDatas(String parent) {
                // No third column: a confirm should pass null in the third slot.
                return null;
            }

            public void getFourthColumnDatas(String parent) {
            }
        };
        PopWindowChooseTwoColumn p = new PopWindowChooseTwoColumn(a, "t", provider, new ThreeColumnChoseFinishedListener() {
            public void handleChoose(SelectData first, SelectData second, SelectData third) {
                // All three picks are kept in order, nulls included, so tests can check which
                // slots are empty.
                got.addAll(Arrays.asList(first, second, third));
            }

            public void handleCancle() {
            }
        });
        p.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        ShadowLooper.idleMainLooper();
        return p.getContentView();
    }

    @Test
    public void twoColumnPickerSecondColumnFollowsTheFirst() {
        final List<SelectData> got = new ArrayList<>();
        // Under "1" the second column has two items, under "2" only one.
        View v = twoColumnPicker(parent -> "1".equals(parent) ? new SelectData[]{item("11"), item("12")} : new SelectData[]{item("21")}, got);
        // The second column goes to "12" first; moving the first column to "2" must then replace
        // it with "2"'s only child, "21", not keep position 1 from the old list.
        drag(v, R.id.library_wheel_second, 1);
        drag(v, R.id.library_wheel_first, 1);
        v.findViewById(R.id.btn_submmit).performClick();
        assertEquals("2", got.get(0).getCode());
        assertEquals("21", got.get(1).getCode());
        // A two-column picker leaves the third pick null.
        assertEquals(null, got.get(2));
    }

    @Test
    public void twoColumnPickerConfirmsWhileTheSecondColumnStillFlingsOverAnItemWithoutChildren() {
        final List<SelectData> got = new ArrayList<>();
        // "1" has four children so the second wheel has room to fling; "2" has none.
        View v = twoColumnPicker(parent -> "1".equals(parent) ? new SelectData[]{item("11"), item("12"), item("13"), item("14")} : new SelectData[0], got);
        WheelView second = (WheelView) v.findViewById(R.id.library_wheel_second);
        long t = SystemClock.uptimeMillis();
        float y = second.getHeight() / 2f;
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - 20, 0));
        // 40 px in 20 ms is fast enough to fling, so the second wheel is still moving when the
        // first is dragged.
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y - 40, 0)); // a fling
        drag(v, R.id.library_wheel_first, 1);           // "2" has no children
        // Drawing the popup into an offscreen bitmap each step lets the wheels advance as time
        // goes on.
        Canvas frame = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {                  // frames go on, as on a phone
            // Twenty 50 ms steps give the fling a full second of frames.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            v.draw(frame);
        }
        v.findViewById(R.id.btn_submmit).performClick();
        assertEquals("2", got.get(0).getCode());
        // With no children under "2", the second pick must be null even though the wheel was still
        // moving over an old item.
        assertEquals(null, got.get(1));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void listFragmentPagesUntilAnEmptyPageAndRefreshStartsAtPageZero() throws Exception {
        BackendServer server = TestEnv.startServer();
        try {
            TestEnv.login();
            MyMessageListAct a = Robolectric.buildActivity(MyMessageListAct.class).setup().get();
            MessageListFt system = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // The message screen holds one fragment per message type; the one whose argument
                // is SYSTEM is chosen.
                if (f.getArguments().getInt(MessageListFt.INTENT_KEY_MESSAGE_TYPE) == MessageListFt.SYSTEM) {
                    system = (MessageListFt) f;
                }
            }
            final RecyclerView list = (RecyclerView) system.getView().findViewById(R.id.library_list_recycler);
            // The first page (page 0) must have arrived before the API is swapped, so only later
            // requests are recorded.
            TestEnv.await(() -> list.getAdapter().getItemCount() == 4);   // the seed's 4 system messages
            // From here on, record the pages the fragment asks for and count the answers.
            Field apiField = BaseRefreshableListFragment.class.getDeclaredField("mApi");
            apiField.setAccessible(true);
            final LinkLinkApi real = (LinkLinkApi) apiField.get(system);
            final List<String> pages = new ArrayList<>();
            final AtomicInteger answered = new AtomicInteger();
            apiField.set(system, Proxy.newProxyInstance(LinkLinkApi.class.getClassLoader(), new Class[]{LinkLinkApi.class},
                    (proxy, m, args) -> {
                        // The first argument of each call is the page number, recorded as text.
                        pages.add(String.valueOf(args[0]));
                        // doOnTerminate counts an answer whether the request succeeds or fails, so
                        // the waits below cannot hang on an error.
                        return ((Observable<?>) m.invoke(real, args)).doOnTerminate(answered::incrementAndGet);
                    }));
            // Scrolling well past the end of the four rows makes the fragment ask for the next
            // page.
            list.scrollBy(0, 2000);
            TestEnv.await(() -> answered.get() == 1);
            list.scrollBy(0, -2000);
            list.scrollBy(0, 2000);                       // page 1 was empty: nothing more is asked
            assertEquals(Arrays.asList("1"), pages);
            // The empty page 1 added nothing to the four rows.
            assertEquals(4, list.getAdapter().getItemCount());

            system.refresh();
            TestEnv.await(() -> answered.get() == 2);
            // A refresh starts again from page 0.
            assertEquals(Arrays.asList("1", "0"), pages);
            // Still four rows after the refresh: page 0 replaces the list rather than being
            // appended to it.
            assertEquals(4, list.getAdapter().getItemCount());
            list.scrollBy(0, -2000);
            list.scrollBy(0, 2000);                       // after a refresh, the next page is asked again
            // The refresh reopened paging, so reaching the end again asks for page 1 once more.
            assertEquals(Arrays.asList("1", "0", "1"), pages);
        } finally {
            TestEnv.tearDown(server);
        }
    }

    @Test
    public void photoChooserReturnsWhatWasPickedAndNoMoreThanAllowed() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        String[] names = {"a.jpg", "b.png", "c.jpg"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[]{1, 2, 3});
            out.close();
            // The modification times differ by a fixed step so the order is fixed: c at position
            // 0, b at 1, a at 2.
            f.setLastModified(1000000L * (i + 1));        // c is the newest, shown first
        }
        // A non-image file in the same directory must not appear, so the grid holds three items.
        new File(dir, "notes.txt").createNewFile();
        // SURPLUS_COUNT caps the picks at two.
        Intent intent = new Intent().putExtra("SURPLUS_COUNT", 2);
        PhotoChooseActivity a = Robolectric.buildActivity(PhotoChooseActivity.class, intent).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.library_photo_grid);
        assertEquals(3, grid.getAdapter().getCount());
        View done = a.findViewById(R.id.library_photo_done);
        // Done stays disabled until something is picked.
        assertFalse(done.isEnabled());
        // Picks position 0 (c), then 2 (a), then 1 (b), which is the third pick and is refused.
        for (int pos : new int[]{0, 2, 1}) {
            grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        }
        assertEquals(a.getString(R.string.library_photo_max, 2), ShadowToast.getTextOfLatestToast()); // a third is refused
        done.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<String> images = shadowOf(a).getResultIntent().getStringArrayListExtra(PhotoChooseActivity.INTENT_KEY_IMAGES);
        // The result lists absolute paths in the order picked, not in grid order.
        assertEquals(Arrays.asList(new File(dir, "c.jpg").getAbsolutePath(), new File(dir, "a.jpg").getAbsolutePath()), images);
    }
}
