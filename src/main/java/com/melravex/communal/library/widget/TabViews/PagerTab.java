/*
 * Shows a horizontal strip of tabs tied to a ViewPager, with one child view per adapter page, laid
 * out left to right. setViewPager builds the text or icon children and installs an inner page
 * listener. On each page scroll that listener slides an underline indicator between neighbouring
 * tabs and scrolls the strip toward the page, then passes every callback on to an optional
 * delegate. onMeasure decides the mode. If all tabs fit, each gets an equal width and horizontal
 * drags are handed to the ViewPager as a fake drag. Otherwise mMaxScrollX and a per-tab scroll
 * step are set, and drags scroll the strip itself, with flings and edge glows.
 */
package com.melravex.communal.library.widget.TabViews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melravex.communal.library.R;
import com.melravex.communal.library.util.DensityUtil;
import com.melravex.communal.library.util.LogUtil;

/**
 * 顶部可滚动tab
 */
public class PagerTab extends ViewGroup {

    /**
     * Drives both touch flings started in onUp and the page-following scrolls started in
     * scrollSelf; computeScroll reads it each frame.
     */
    private ScrollerCompat mScroller;  // 滚动计算类.
    /**
     * Last scroller X seen by computeScroll, which may lie past either edge during a fling;
     * comparing it with the new value detects the frame where an edge is first crossed.
     */
    private int mLastScrollX;
    private VelocityTracker mVelocityTracker;  // 追踪滑动事件.
    private int mTouchSlop;  // 认为可以触发事件的最小移动距离
    private int mMinimumVelocity;  // 最小开始甩动速度.
    private int mMaximumVelocity;  // 最大开始甩动速度.

    private Activity mActivity;
    private EdgeEffectCompat mLeftEdge;  // 左边界以外滑动效果.
    private EdgeEffectCompat mRightEdge;  // 右边界以外滑动效果

    /**
     * Page count read from the adapter in onViewPagerChanged; every child loop uses it instead of
     * getChildCount, so child i must be the tab for page i.
     */
    private int mTabCount;
    /**
     * Receives every page callback after the strip has handled it.
     */
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private Paint mIndicatorPaint, mDividerPaint;  // 指示器与分割线画笔
    private ViewPager mViewPager;
    /**
     * Index of the tab whose left edge is at or before the indicator, recomputed by
     * checkAndcalculate.
     */
    private int mCurrentPosition = 0;
    /**
     * Page from the last onPageSelected, or POSITION_UNCHANGED once scrolling goes idle;
     * scrollSelf uses it to size the scroll animation.
     */
    private int mSelectedPosition = 0;
    /**
     * Holds a fraction of the current tab's width, not pixels: see checkAndcalculate.
     */
    private float mCurrentOffsetPixels;
    private PageListener mPageListener = new PageListener();
    /**
     * In content coordinates; the styled default is used only until the first page scroll sets it.
     */
    private float mIndicatorLeft;  // 指示器左边位置
    private int mContentWidth, mContentHeight;  // 字段内容宽度、高度
    private float mLastMotionX;
    private boolean mIsBeingDragged = false;  // 是否接管事件
    /**
     * Starts at 0, so the indicator has no width until scrollSelf first runs.
     */
    private int mIndicatorWidth;
    private static final int POSITION_UNCHANGED = -1;

    private float mTabTextSize;
    private float mDividerWidth;
    private float mDividerPadding;
    private float mIndicatorHeight;
    private int mDividerColor;
    private int mIndicatorColor;
    private int mTabPadding;
    private int mTabBackgroundResId, mTabTextColorResId;

    private int mTabPaddingLeftRight;  // tab单项左右padding
    private int mTabPaddingTopBottom;  // tab单项上下padding
    private boolean tabTextStyleBold;   //标题文字是否为粗体

    /**
     * Pixels the content is wider than the visible width, or 0 when the tabs fit; 0 makes touch
     * drags move the ViewPager instead of the strip.
     */
    private int mMaxScrollX;
    /**
     * Chosen so position 0 maps to scroll 0 and the last visible tab maps to mMaxScrollX.
     */
    private int mSplitScrollX;  // 每滑过一个tab，左划的像素
    /**
     * Passed to setCurrentItem when a tab is clicked.
     */
    private boolean smoothScroll;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }

        // Tab paddings in pixels; they must be set before any tab is added, because addTab and
        // addTextTab read them.
        mTabPaddingLeftRight = DensityUtil.dp2px(getContext(), 15);
        mTabPaddingTopBottom = DensityUtil.dp2px(getContext(), 5);
        mTabPadding = DensityUtil.dp2px(getContext(), 5);

        smoothScroll = true;

        // The array is read and recycled inside init, so it must not be used after that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerTab);
        setBackgroundColor(Color.WHITE);
        init(typedArray);
        initPaint();
    }

    /**
     * Reads styled attributes with fallbacks, recycles the array, then sets up the scroller, the
     * touch and fling thresholds from ViewConfiguration, and both edge effects.
     */
    private void init(TypedArray typedArray) {
        mDividerPadding = typedArray.getDimension(
                R.styleable.PagerTab_PagerTabdividerPadding, DensityUtil.dp2px(getContext(), 6));
        mDividerWidth = typedArray.getDimension(R.styleable.PagerTab_dividerWidth, 1);
        mDividerColor = typedArray.getColor(R.styleable.PagerTab_dividerColor, Color.parseColor("#dadada"));

        mIndicatorHeight = typedArray.getDimension(R.styleable.PagerTab_indicatorHeight, DensityUtil.dp2px(getContext(), 3));
        mIndicatorLeft = typedArray.getDimension(R.styleable.PagerTab_indicatorLeft, DensityUtil.dp2px(getContext(), 10));
        mIndicatorColor = typedArray.getColor(R.styleable.PagerTab_indicatorColor, getContext().getResources().getColor(R.color.blue_color));

        mTabTextSize = typedArray.getDimension(R.styleable.PagerTab_tabTextSize, DensityUtil.dp2px(getContext(), 14));
        // -1 marks that no tab background was given; addTextTab checks for it.
        mTabBackgroundResId = typedArray.getResourceId(R.styleable.PagerTab_tabBackgroundResId, -1);
        // Loaded with getColorStateList in addTextTab, so the resource must resolve to a color
        // selector; setSelected on a tab then switches its text color.
        mTabTextColorResId = typedArray.getResourceId(R.styleable.PagerTab_tabTextColorResId, R.drawable.pager_tab_text_select_black);
        tabTextStyleBold = typedArray.getBoolean(R.styleable.PagerTab_tabTextStyleBold, false);
        typedArray.recycle();

        mScroller = ScrollerCompat.create(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mLeftEdge = new EdgeEffectCompat(getContext());
        mRightEdge = new EdgeEffectCompat(getContext());
    }

    /**
     * Must run after init, since it copies the color and width fields that init fills.
     */
    private void initPaint() {
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setColor(mIndicatorColor);

        mDividerPaint = new Paint();
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setStrokeWidth(mDividerWidth);
        mDividerPaint.setColor(mDividerColor);
    }

    /**
     * 加入新的ViewPager
     */
    public void setViewPager(ViewPager viewPager) {
        // The tab count and every title or icon come from the adapter, so a pager without one is
        // rejected up front.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager is null or ViewPager does not have adapter instance.");
        }

        mViewPager = viewPager;
        onViewPagerChanged();

        // Forces onMeasure to compute widths and the scroll range for the new children.
        requestLayout();
    }

    /**
     * Rereads titles from the adapter into the existing text tabs; icon tabs are skipped and no
     * tab is added or removed.
     */
    public void renovatePagerTitle(){
        for (int i = 0;i<mTabCount;i++){
            View childView = getChildAt(i);
            if (childView instanceof  TextView){
                TextView titleView = (TextView)childView;
                titleView.setText(mViewPager.getAdapter().getPageTitle(i));
            }
        }
    }
    private void onViewPagerChanged() {
        // Replaces whatever listener was set on the pager this way; outside code should listen
        // through this class's setOnPageChangeListener so it still gets callbacks.
        mViewPager.setOnPageChangeListener(mPageListener);
        mTabCount = mViewPager.getAdapter().getCount();
        for (int i = 0; i < mTabCount; i++) {
            // An adapter that implements IconTabProvider gets image tabs; any other gets text tabs
            // from getPageTitle.
            if (mViewPager.getAdapter() instanceof IconTabProvider) {
                addIconTab(i, ((IconTabProvider) mViewPager.getAdapter()).getPageIconResId(i));
            } else {
                addTextTab(i, mViewPager.getAdapter().getPageTitle(i));
            }
        }
        // Selecting the first tab is put off until layout has happened, so the children exist with
        // their final sizes.
        android.view.ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // 首次布局完成后移除监听，并选中ViewPager当前页对应的tab
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mCurrentPosition = mViewPager.getCurrentItem();
                    // Guards against a current item that has no matching child.
                    if (getChildAt(mCurrentPosition) != null) {
                        getChildAt(mCurrentPosition).setSelected(true);
                    }
                    if (null != mDelegatePageListener) {
                        // Lets the delegate learn the starting page as well, not just later
                        // changes.
                        mDelegatePageListener.onPageSelected(mCurrentPosition);
                    }
                }
            });
        }
    }

    /**
     * Set this before the first layout if the delegate should get the initial onPageSelected from
     * the global layout callback.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }


    /**
     * Width is the measured title plus left and right padding; for example a 56 px title with 30
     * px padding per side gives 116 px. Height matches the strip.
     */
    private void addTextTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        if (tabTextStyleBold) {
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
        tab.setTextColor(getContext().getResources().getColorStateList(mTabTextColorResId));
        if (mTabBackgroundResId != -1) {
            tab.setBackgroundResource(mTabBackgroundResId);
        }

        // The width is measured with the tab's own paint, so the size and bold settings above must
        // already be applied.
        float measureText = tab.getPaint().measureText(title.toString());
        LogUtil.e("addTextTab", "tab.getPaint().measureText(title.toString()):"+measureText);
        int currentWidth = (int)measureText + mTabPaddingLeftRight + mTabPaddingLeftRight ;
        LogUtil.e("addTextTab", "currentWidth:"+currentWidth);
        LayoutParams layoutParams = new LayoutParams(currentWidth, LayoutParams.MATCH_PARENT);
        tab.setLayoutParams(layoutParams);
        addTab(position, tab);
    }

    /**
     * Wraps its content, so the image sets the tab's size when measured.
     */
    private void addIconTab(final int position, int resId) {
        ImageButton tab = new ImageButton(getContext());
        tab.setImageResource(resId);
        tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addTab(position, tab);
    }

    /**
     * Position is captured for the click handler, so a click always opens the page the tab was
     * built for.
     */
    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(position, smoothScroll);
            }
        });
        // Applied after any background resource, so these paddings replace the ones the background
        // drawable may bring.
        tab.setPadding(mTabPaddingLeftRight, mTabPaddingTopBottom, mTabPaddingLeftRight, mTabPaddingTopBottom);
        // Added at the page index, keeping child index equal to page index for every getChildAt
        // loop.
        addView(tab, position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();
        // Space for the tabs excludes the strip's own padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - paddingBottom - paddingTop;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int totalWidth = 0;
        int maxChildHeight = 0;
        int measureWidth = 0;
        int measureHeight = 0;
        int invisibleChildCount = 0;
        for (int i = 0; i < mTabCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                // Children added without params are treated as wrap-content.
                if (lp == null) {
                    lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                int childWidthSpec = 0;
                int childHeightSpec = 0;

                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                } else if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
                } else {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                }

                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                } else if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
                } else {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                }

                child.measure(childWidthSpec, childHeightSpec);

                measureWidth = child.getMeasuredWidth();
                measureHeight = child.getMeasuredHeight();
                // Running sum used to decide between the fit and overflow cases below.
                totalWidth += measureWidth;
                if (maxChildHeight < measureHeight) {
                    maxChildHeight = measureHeight;
                }
            } else {
                // GONE tabs are counted so they are left out of the equal-width division and the
                // scroll step.
                invisibleChildCount++;
            }
        }
        if (totalWidth <= widthSize) {
            // For example 720 px across 4 visible tabs gives 180 px each; the second measure keeps
            // each child's measured height.
            float averageWidth = widthSize / ((float) (mTabCount - invisibleChildCount) + 0f);
            int averageInt = (int) (averageWidth + 0.5f);
            for (int i = 0; i < mTabCount; i++) {
                View child = getChildAt(i);
                if (child != null && child.getVisibility() != GONE) {
                    measureWidth = MeasureSpec.makeMeasureSpec(averageInt, MeasureSpec.EXACTLY);
                    measureHeight = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
                    child.measure(measureWidth, measureHeight);
                }
            }
            // Everything fits, so there is no scroll range and touch drags go to the ViewPager.
            mMaxScrollX = 0;
            mSplitScrollX = 0;
        } else {
            mMaxScrollX = totalWidth - widthSize;
            // For example 1020 px of tabs in 720 px gives a range of 300; with 4 visible tabs the
            // step is 300/3 = 100 per tab.
            mSplitScrollX = (int) ((mMaxScrollX / (((float) (mTabCount - invisibleChildCount)) - 1f)) + 0.5f);
        }


        // An exact spec keeps the given width; otherwise the strip is as wide as its tabs.
        if (widthMode == MeasureSpec.EXACTLY) {
            mContentWidth = widthSize;
        } else {
            mContentWidth = totalWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mContentHeight = heightSize;
        } else {
            mContentHeight = maxChildHeight;
        }
        setMeasuredDimension(mContentWidth + getPaddingLeft() + getPaddingRight(), mContentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0, childTop = 0, childRight = 0, childBottom = 0;
        int height = b - t;
        for (int i = 0; i < mTabCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                childTop = (int) (((height - child.getMeasuredHeight()) / 2f) + 0.5f);
                childRight = childLeft + child.getMeasuredWidth();
                // The bottom is pulled up by 3dp, so each child is laid out shorter than it
                // measured.
                childBottom = childTop + child.getMeasuredHeight() - DensityUtil.dp2px(getContext(), 3);
                child.layout(childLeft, childTop, childRight, childBottom);
                // The next tab starts where this one ends, so the total laid-out width equals the
                // sum of measured widths.
                childLeft = childRight;
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // With no tabs, getChildAt(mTabCount - 1) below would be null.
        if (mTabCount <= 0) {
            return;
        }
        // The bottom line runs from getLeft() to the right edge of the last tab, one pixel above
        // the content bottom.
        canvas.drawLine(getLeft(), mContentHeight - 1, getChildAt(mTabCount - 1).getRight(),
                mContentHeight - 1, mDividerPaint);

        // The indicator sits on the bottom edge, mIndicatorHeight tall, at the position scrollSelf
        // computed.
        canvas.drawRect(mIndicatorLeft, height - mIndicatorHeight, mIndicatorLeft + mIndicatorWidth, height, mIndicatorPaint);

        boolean needsInvalidate = false;
        // Stops before the last tab, so a divider is drawn only between two tabs, at each tab's
        // right edge.
        for (int i = 0; i < mTabCount - 1; i++) {
            View tab = getChildAt(i);
            if (tab != null && tab.getVisibility() != GONE && tab != null) {
                canvas.drawLine(tab.getRight(), mDividerPadding,
                        tab.getRight(), mContentHeight - mDividerPadding, mDividerPaint);
            }
        }
        if (!mLeftEdge.isFinished()) {
            final int restoreCount = canvas.save();
            int height1 = getHeight() - getPaddingTop() - getPaddingBottom();
            int width = getWidth();
            // Rotated 270 degrees and shifted so the glow runs down the left edge of the content.
            canvas.rotate(270);
            canvas.translate(-height1 + getPaddingTop(), 0);
            mLeftEdge.setSize(height1, width);
            needsInvalidate |= mLeftEdge.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        if (!mRightEdge.isFinished()) {
            final int restoreCount = canvas.save();
            final int width = getWidth();
            int height1 = getHeight() - getPaddingTop() - getPaddingBottom();
            // Rotated 90 degrees and shifted by mMaxScrollX plus the width so the glow sits at the
            // far right end of the content.
            canvas.rotate(90);
            canvas.translate(-getPaddingTop(),
                    -(mMaxScrollX + width));
            mRightEdge.setSize(height1, width);
            needsInvalidate |= mRightEdge.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        // Keeps redrawing while either glow is still animating.
        if (needsInvalidate) {
            postInvalidate();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once dragging, further moves are taken without checking the slop again.
        if ((mIsBeingDragged) && (action == MotionEvent.ACTION_MOVE)) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                int xDiff = (int) Math.abs(x - mLastMotionX);
                if (xDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        // Stops parents such as a surrounding scroller from taking the drag away
                        // from the strip.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A touch that lands while a fling or scroll is running starts a drag at once, so
                // the finger can catch the moving strip.
                mIsBeingDragged = !mScroller.isFinished();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final float x = event.getX();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                final float currentX = event.getX();
                // Delta since the last handled move; the anchor resets below, so onMove gets
                // steps, not the total.
                final float deltaX = (currentX - mLastMotionX);
                if (!mIsBeingDragged && Math.abs(deltaX) > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    mLastMotionX = currentX;
                    onMove(deltaX);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per second, capped at the system maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    onUp(velocityTracker.getXVelocity());
                }
            // ACTION_UP falls through to here, so up and cancel share the cleanup: end any fake
            // drag, clear the drag flag and recycle the tracker.
            case MotionEvent.ACTION_CANCEL:
                if (mViewPager != null && mViewPager.isFakeDragging()) {
                    mViewPager.endFakeDrag();
                }
                mIsBeingDragged = false;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            default:
                break;
        }
        // Consumes the whole gesture, so events do not pass on to parents.
        return true;
    }

    /**
     * When the tabs fit, the finger movement drives the ViewPager as a fake drag; otherwise it
     * scrolls the strip within 0 to mMaxScrollX, pulling an edge glow by the share of the width
     * that went past the limit.
     */
    private void onMove(float deltaX) {
        if (mViewPager == null || mViewPager.getChildCount() == 0) {
            return;
        }
        if (mMaxScrollX <= 0) {
            // Starts a fake drag on the first move and continues it after that.
            if (mViewPager.isFakeDragging() || mViewPager.beginFakeDrag()) {
                mViewPager.fakeDragBy(deltaX);
            }
        } else {
            // Negated because moving the finger right must lower scrollX; for example deltaX 20.4
            // gives -20.
            int deltaXInt = -(int) (deltaX + 0.5);
            // For example scrollX 10 with deltaX 30 would give -20, so the step is clamped to -10
            // and the left glow is pulled.
            if (getScrollX() + deltaXInt < 0) {
                deltaXInt = 0 - getScrollX();
                mLeftEdge.onPull(Math.abs(deltaX) / getWidth());
            }
            if (getScrollX() + deltaXInt > mMaxScrollX) {
                deltaXInt = mMaxScrollX - getScrollX();
                mRightEdge.onPull(Math.abs(deltaX) / getWidth());
            }
            scrollBy(deltaXInt, 0);
            ViewCompat.postInvalidateOnAnimation(PagerTab.this);
        }
    }

    /**
     * Ends a fake drag when the tabs fit; otherwise flings the strip if the release speed is above
     * the system minimum.
     */
    private void onUp(float velocity) {
        if (mMaxScrollX <= 0) {
            if (mViewPager.isFakeDragging()) {
                mViewPager.endFakeDrag();
            }
        } else {
            if (Math.abs(velocity) <= mMinimumVelocity) {
                return;
            }
            // Negated for the same reason as in onMove: a rightward fling lowers scrollX.
            int velocityX = -(int) (velocity + 0.5);
            int startX = getScrollX();
            // Limits are 0 to mMaxScrollX, with up to 270 px of horizontal overshoot;
            // computeScroll clamps the overshoot and turns it into an edge glow.
            mScroller.fling(startX, 0, velocityX, 0, 0, mMaxScrollX, 0, 0, 270, 0);
            ViewCompat.postInvalidateOnAnimation(PagerTab.this);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int oldLeft = mLastScrollX;
            mLastScrollX = mScroller.getCurrX();
            // Absorb fires only on the frame the position first crosses an edge, so the glow
            // starts once per crossing.
            if (mLastScrollX < 0 && oldLeft >= 0) {
                mLeftEdge.onAbsorb((int) mScroller.getCurrVelocity());
            } else if (mLastScrollX > mMaxScrollX && oldLeft <= mMaxScrollX) {
                mRightEdge.onAbsorb((int) mScroller.getCurrVelocity());
            }

            int x = mLastScrollX;
            if (mLastScrollX < 0) {
                x = 0;
            } else if (mLastScrollX > mMaxScrollX) {
                x = mMaxScrollX;
            }
            scrollTo(x, 0);
        }
        ViewCompat.postInvalidateOnAnimation(PagerTab.this);
    }

    /**
     * Clamps the indicator between the first and last tab, then sets mCurrentPosition to the tab
     * left of the indicator and mCurrentOffsetPixels to how far into it the indicator is. For
     * example, tabs at 0, 180 and 360 with the indicator at 270 give position 1 and (270 - 180) /
     * 180 = 0.5.
     */
    private void checkAndcalculate() {
        View startView = getChildAt(0);
        if (mIndicatorLeft < startView.getLeft()) {
            mIndicatorLeft = startView.getLeft();
            mIndicatorWidth = startView.getWidth();
        }
        View endView = getChildAt(mTabCount - 1);
        if (mIndicatorLeft > endView.getLeft()) {
            mIndicatorLeft = endView.getLeft();
            mIndicatorWidth = endView.getWidth();
        }
        // If no tab starts right of the indicator, as when it rests on the last tab, both fields
        // keep their old values.
        for (int i = 0; i < mTabCount; i++) {
            View child = getChildAt(i);
            if (mIndicatorLeft < child.getLeft()) {
                mCurrentPosition = i - 1 >= 0 ? i - 1 : 0;
                View leftChild = getChildAt(mCurrentPosition);
                mCurrentOffsetPixels = (0f + mIndicatorLeft - leftChild.getLeft()) / (0f + leftChild.getWidth());
                return;
            }
        }
    }

    /**
     * Called from onPageScrolled with the page and its fraction; it moves the indicator at once
     * and starts an animated scroll of the strip.
     */
    public void scrollSelf(final int position, float offset) {

        if (position >= mTabCount) {
            return;
        }
        View selectedChild = getChildAt(position);
        // For example a tab at 180 that is 180 wide, with offset 0.25, puts the indicator at 225.
        mIndicatorLeft = (int) (selectedChild.getLeft() + (selectedChild.getWidth() * offset) + 0.5);
        if (offset > 0f && position + 1 < mTabCount) {
            View rightChild = getChildAt(position + 1);
            // Blends the widths of the two tabs; widths 180 and 120 at offset 0.25 give 135 + 30 =
            // 165.
            mIndicatorWidth = (int) ((selectedChild.getWidth() * (1 - offset)) + (rightChild.getWidth() * offset) + 0.5);
        } else {
            mIndicatorWidth = selectedChild.getWidth();
        }
        checkAndcalculate();
        // The scroll target is the step times position plus offset; step 100 at position 1 with
        // offset 0.5 gives 150, then it is clamped to the scroll range.
        int startScollX = (mSplitScrollX * position) + (int) (offset * mSplitScrollX + 0.5);
        if (startScollX < 0) {
            startScollX = 0;
        } else if (startScollX > mMaxScrollX) {
            startScollX = mMaxScrollX;
        }

        int duration = 100;
        // Idle scrolling takes 100 ms. After a selection it takes 100 ms per tab between the
        // selected page and this position, so a jump from 4 to 1 takes 300 ms, and 0 ms when they
        // match.
        if (mSelectedPosition != POSITION_UNCHANGED) {
            duration = Math.abs(mSelectedPosition - position) * 100;
        }
        // Animates from the current scroll to the target; computeScroll applies each step.
        mScroller.startScroll(getScrollX(), 0, startScollX - getScrollX(), 0, duration);
        ViewCompat.postInvalidateOnAnimation(PagerTab.this);
    }

    /**
     * Exactly one tab ends up selected, which drives the selector text colors.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setSelected(position == i);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // The strip is updated before the delegate runs, so the delegate sees the new
            // indicator state.
            scrollSelf(position, positionOffset);


            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Clearing it makes later scrolls, such as a finger drag, use the fixed 100 ms
                // duration.
                mSelectedPosition = POSITION_UNCHANGED;
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recorded before selectTab so the next scrollSelf call can size its duration from the
            // jump distance.
            mSelectedPosition = position;
            selectTab(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Adapters that implement this get image tabs, each built from getPageIconResId for its
     * position.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);

        int getPageSelectedIconResId();
    }

    /**
     * Read when a tab is clicked, so a change applies to later clicks.
     */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }
}
