/*
 * Checks CustomStepView's layout, line colors and tap handling on a bar inflated from XML with
 * three steps. The test taps once before measuring, laying out and drawing the bar, and again
 * afterwards. It then reads step positions back from the StepData objects it passed in and from
 * the private mStepDatas list.
 */
package com.cyritia.yunqi_t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyritia.yunqi_t.widget.CustomStepView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The rules of the step bar (insurance and claim steps) that those screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StepAndTabRulesTest {

    /**
     * Builds one step with the text "stepN", both icons and the two flags; the caller sets
     * selection separately.
     */
    private static CustomStepView.StepData step(int index, boolean clickable, boolean nextFinished) {
        CustomStepView.StepData s = new CustomStepView.StepData();
        s.setText("step" + index);
        s.setIndex(index);
        s.setClickable(clickable);
        s.setNextStepFinished(nextFinished);
        s.setResourseIdNormal(R.mipmap.icon_step_pay_normal);
        s.setResourseIdSelected(R.mipmap.icon_step_pay_selected);
        return s;
    }

    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same instant and point, with y at 10 and meta state 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void stepBarLaysOutStepsAndReportsTapsOnClickableOnes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomStepView bar = (CustomStepView) activity.getLayoutInflater()
                .inflate(R.layout.activity_step, null).findViewById(R.id.custom_step_view);
        final List<Integer> clicked = new ArrayList<>();
        bar.setmStepClickListener(new CustomStepView.StepClickListener() {
            @Override
            public void onStepIconClick(int position) {
                clicked.add(position);
            }
        });
        ArrayList<CustomStepView.StepData> steps = new ArrayList<>();
        // Step 0 is clickable with its next step finished, step 1 is clickable and selected, and
        // step 2 is not clickable.
        steps.add(step(0, true, true));
        steps.add(step(1, true, false));
        steps.add(step(2, false, true));
        steps.get(1).setSelected(true);
        bar.setStepDatas(steps);

        // Nothing is laid out before the first draw, so no tap hits a step.
        tap(bar, 60);
        assertTrue(clicked.isEmpty());

        // The width is exactly 1000 px and the height at most 500, so the bar picks its own height
        // below that bound.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(1000, bar.getMeasuredWidth());
        assertTrue(bar.getMeasuredHeight() > 0 && bar.getMeasuredHeight() < 500);
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        bar.draw(new Canvas(Bitmap.createBitmap(1000, bar.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));

        // The steps spread evenly between equal side paddings, in list order.
        CustomStepView.StepData first = steps.get(0), middle = steps.get(1), last = steps.get(2);
        // First.startX equals 1000 - last.endX, and the middle step is centered at 500.
        assertEquals(1000 - last.getEndX(), first.getStartX(), 0.01);
        assertEquals(500, (middle.getStartX() + middle.getEndX()) / 2, 0.01);
        assertTrue(first.getEndX() < middle.getStartX() && middle.getEndX() < last.getStartX());

        // Lines after a step whose next step is finished take the selected (theme) colour.
        Field laidOut = CustomStepView.class.getDeclaredField("mStepDatas");
        laidOut.setAccessible(true);
        List<?> items = (List<?>) laidOut.get(bar);
        // Five entries: three steps with a line between each pair. Index 1 is the line after step
        // 0, and index 3 the line after step 1.
        assertEquals(5, items.size());
        int theme = activity.getResources().getColor(R.color.theme);
        assertEquals(theme, ((CustomStepView.StepData) items.get(1)).getLineColor());
        assertTrue(theme != ((CustomStepView.StepData) items.get(3)).getLineColor());

        // Taps report the tapped step's index; a line and a step that is not clickable report nothing.
        tap(bar, (middle.getStartX() + middle.getEndX()) / 2);
        tap(bar, (first.getEndX() + middle.getStartX()) / 2);
        tap(bar, (last.getStartX() + last.getEndX()) / 2);
        tap(bar, first.getStartX() + 1);
        // Only the middle tap (step 1) and the tap just inside step 0 count, in that order. The
        // tap on the line and the tap on non-clickable step 2 add nothing.
        assertEquals(java.util.Arrays.asList(1, 0), clicked);
    }
}
