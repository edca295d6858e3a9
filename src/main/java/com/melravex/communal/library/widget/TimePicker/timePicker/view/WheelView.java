/*
 * Draws adapter texts as a vertical, optionally cyclic wheel and turns touch drags and flings into
 * changes of the current item. Finger moves and Scroller steps both go through doScroll, which
 * rolls currentItem by every whole item passed and keeps the remainder in scrollOffset. When the
 * finger lifts slowly, or a fling ends, justify animates to the nearest item. finishScrolling then
 * clears the offset and tells the listeners. Listeners get one started and one finished call per
 * gesture, guarded by scrollingPerformed.
 */
package com.melravex.communal.library.widget.TimePicker.timePicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.melravex.communal.library.widget.TimePicker.timePicker.adapter.ArrayWheelAdapter;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the visible items are drawn with the current one centered between two
 * lines; it is dragged and flung by touch and always comes to rest on an item.
 */
public class WheelView extends View {
    private static final int TEXT_COLOR_CURRENT = 0xff333333;
    private static final int TEXT_COLOR = 0xff999999;
    private static final int LINE_COLOR = 0xff0090ff;

    private ArrayWheelAdapter adapter;
    /**
     * Index of the item drawn at the center; setViewAdapter, setCurrentItem and doScroll keep it
     * within 0 to count-1 whenever there are items.
     */
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /** Offset of the drawn items from their rest position, in pixels; positive moves them down. */
    private int scrollOffset;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Obtained on the first touch event and recycled on up or cancel, so each gesture measures its
     * own velocity.
     */
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private float lastTouchY;
    /**
     * Scroller Y at the previous computeScroll. Both fling and startScroll begin at Y 0, so the
     * difference from the current Y is the step passed to doScroll.
     */
    private int lastScrollY;
    private boolean scrollingPerformed;
    /**
     * animating means computeScroll should keep stepping the scroller; justifying means the
     * running animation is the snap to an item, so its end finishes the scroll instead of snapping
     * again.
     */
    private boolean animating;
    private boolean justifying;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.WHITE);
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        // Keeps the current item inside the new adapter's range. With an empty adapter this gives
        // 0, because max is applied after min(current, -1).
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Jumps without animation and without notifying scroll listeners. With no items it only stops
     * motion and leaves currentItem unchanged.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            scroller.forceFinished(true);
            animating = false;
            justifying = false;
            scrollOffset = 0;
            return;
        }
        if (cyclic) {
            // Wraps negative and too-large indexes: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        scroller.forceFinished(true);
        animating = false;
        scrollOffset = 0;
        currentItem = index;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        float textSize = adapter == null ? 18 * getResources().getDisplayMetrics().scaledDensity : adapter.getTextSizePx();
        // Row height is 2.2 times the text size, so 40 px text gives 88 px rows; with no adapter,
        // 18 sp text is assumed.
        return (int) (textSize * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (adapter != null) {
            textPaint.setTextSize(adapter.getTextSizePx());
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                width = Math.max(width, (int) textPaint.measureText(adapter.getItemText(i)));
            }
        }
        // Adds one item height to the widest text as side room. The height fits exactly
        // visibleItems rows, and resolveSize then applies the parent's limits.
        width += getPaddingLeft() + getPaddingRight() + getItemHeight();
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        textPaint.setTextSize(adapter.getTextSizePx());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the glyphs are vertically centered on y; ascent is negative and
        // descent positive.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One extra item is drawn on each side, so an item sliding in during a scroll is already
        // there. With 5 visible items, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(y - centerY);
            // The highlight follows the drawn position. Mid-scroll, a neighbour of currentItem
            // turns dark once it is less than half a row from the center.
            boolean isCurrent = distance < itemHeight / 2f;
            textPaint.setColor(isCurrent ? TEXT_COLOR_CURRENT : TEXT_COLOR);
            // Fades with distance, down to a floor of 20%. With half 3 and an item two rows away,
            // 1 - 2/3.5 ≈ 0.43, so alpha ≈ 109.
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (half + 0.5f))));
            textPaint.setAlpha(alpha);
            canvas.drawText(adapter.getItemText(index), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when the view is disabled or has no items lets the touch go to other
        // views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                animating = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                startScrolling();
                // lastTouchY moves only when at least one whole pixel was applied, so slow
                // sub-pixel moves add up instead of being dropped.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    doScroll(delta);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum. The tracker is
                // released before choosing between a fling and a snap.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    startScrolling();
                    justifying = false;
                    lastScrollY = 0;
                    // The fling starts at Y 0 with near-unbounded limits. doScroll enforces the
                    // wheel's own ends, and computeScroll stops the fling when it reaches one.
                    scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    animating = true;
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels; whole items passed change the current item.
     *
     * @return false when a non-cyclic wheel hit one of its ends
     */
    private boolean doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        scrollOffset += delta;
        // Integer division truncates toward zero, so the remainder stays in scrollOffset. With
        // itemHeight 44, offset 10 and delta 80: the offset becomes 90, passed is 2, currentItem
        // drops by 2 and the offset left is 2.
        int passed = scrollOffset / itemHeight;
        int pos = currentItem - passed;
        boolean inside = true;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Past the top, only currentItem items can be passed; the leftover offset is then
            // limited to half an item below.
            passed = currentItem;
            pos = 0;
            inside = false;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
            inside = false;
        }
        scrollOffset -= passed * itemHeight;
        currentItem = pos;
        if (!cyclic) {
            // Past an end the items follow the finger for half an item at most.
            if (pos == 0 && scrollOffset > itemHeight / 2) {
                scrollOffset = itemHeight / 2;
                inside = false;
            } else if (pos == count - 1 && scrollOffset < -itemHeight / 2) {
                scrollOffset = -itemHeight / 2;
                inside = false;
            }
        }
        invalidate();
        return inside;
    }

    @Override
    public void computeScroll() {
        if (!animating) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            boolean inside = doScroll(y - lastScrollY);
            lastScrollY = y;
            // A fling that reaches a non-cyclic end stops there; a snap animation is allowed to
            // run to its target.
            if (!inside && !justifying) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        animating = false;
        // The end of a snap ends the scroll; the end of a fling is followed by a snap to the
        // nearest item.
        if (justifying) {
            justifying = false;
            finishScrolling();
        } else {
            justify();
        }
    }

    /**
     * Brings the nearest item to the center, then reports the end of the scroll.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        // By default the offset is undone, returning to the current item. Beyond half an item,
        // when a neighbour exists on that side, the wheel moves on to that neighbour. With
        // itemHeight 44 and offset 30, distance is 14; doScroll reaches 44 and currentItem drops
        // by one.
        int distance = -scrollOffset;
        if (scrollOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
            distance = itemHeight - scrollOffset;
        } else if (scrollOffset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
            distance = -itemHeight - scrollOffset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        animating = true;
        lastScrollY = 0;
        // A 300 ms animation from Y 0; computeScroll feeds its steps to doScroll and calls
        // finishScrolling when it ends.
        scroller.startScroll(0, 0, 0, distance, 300);
        postInvalidateOnAnimation();
    }

    private void finishScrolling() {
        scrollOffset = 0;
        invalidate();
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
