/*
 * Draws a horizontal step bar: a row of scaled bitmap icons, each with a caption beneath it,
 * joined by thin filled bars, and reports taps on clickable icons to a listener. Callers pass
 * steps through setStepDatas, which only copies the references into mOrignalData. Each onDraw
 * rebuilds mStepDatas from that copy against the current width, interleaving icon entries with
 * generated line entries and writing pixel ranges into the caller's own StepData objects.
 * onTouchEvent hit-tests against those ranges, so taps resolve only after at least one draw.
 */
package com.cyritia.yunqi_t.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melravex.communal.library.util.DensityUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomStepView extends View {

    private static final String TAG = "CustomStepView";

    public interface StepClickListener {
        void onStepIconClick(int position);
    }

    /**
     * Set on ACTION_DOWN and read on ACTION_UP; the hit test uses the down position, not the up
     * position.
     */
    private long mActionDownTime;
    private int mActionDownX;

    /**
     * These defaults are converted from dp with the application context. The attribute
     * constructors overwrite them in init; the Context-only constructor keeps them.
     */
    private float mScaleCircleOutRadius = DensityUtil.dp2px(AppLoader.getInstance(), 25);
    private float mPaddingLeft = DensityUtil.dp2px(AppLoader.getInstance(), 40);
    private float mProgressBarHeight = DensityUtil.dp2px(AppLoader.getInstance(), 1);
    private float mPaddingBetweenIconAndText = DensityUtil.dp2px(AppLoader.getInstance(), 7);
    private float mPaddingBottom = DensityUtil.dp2px(AppLoader.getInstance(), 10);

   private int mLineColorNormal = Color.parseColor("#ff888888");
    private int mLineColorSelected = Color.parseColor("#ff0090ff");

    /**
     * Raw pixels, and used only by the Context-only constructor; init's fallback is 15dp instead.
     */
    private float mTextSize = 30;

    /**
     * mOrignalData holds the caller's steps; mStepDatas is the derived draw list, rebuilt on every
     * draw, with icons and lines alternating.
     */
    private ArrayList<StepData> mOrignalData = new ArrayList<>();
    private ArrayList<StepData> mStepDatas = new ArrayList<>();

    private StepClickListener mStepClickListener;

    /**
     * Captured at construction and used in onDraw to load the icon drawables.
     */
    private Resources mResources = getResources();

    public CustomStepView(Context context) {
        super(context);
    }

    public CustomStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled inside init, so it must not be touched after init returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepBar);
        init(typedArray);
    }

    public CustomStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepBar);
        init(typedArray);
    }

    /**
     * Attributes are read by raw position in the StepBar array, so reordering that styleable's
     * declaration would route values into the wrong fields.
     */
    private void init(TypedArray typedArray) {
        mScaleCircleOutRadius = typedArray.getDimension(6, DensityUtil.dp2px(getContext(), 25));
        mPaddingLeft = typedArray.getDimension(4, DensityUtil.dp2px(getContext(), 40));
        mProgressBarHeight = typedArray.getDimension(5, DensityUtil.dp2px(getContext(), 1));
        mPaddingBetweenIconAndText = typedArray.getDimension(2, DensityUtil.dp2px(getContext(), 7));
        mPaddingBottom = typedArray.getDimension(3, DensityUtil.dp2px(getContext(), 10));
        mTextSize = typedArray.getDimension(7, DensityUtil.dp2px(getContext(), 15));
        mLineColorNormal = typedArray.getColor(0, getContext().getResources().getColor(R.color.gray_888888));
        mLineColorSelected = typedArray.getColor(1, getContext().getResources().getColor(R.color.theme));
        typedArray.recycle();
    }

    /**
     * Because onDraw re-reads the stored StepData objects, changing their flags and then calling
     * this is enough to show the change.
     */
    public void refreshView() {
        invalidate();
    }

    /**
     * The copy is shallow. Later edits to the same StepData objects appear on the next draw, but
     * adding or removing steps needs another call.
     */
    public void setStepDatas(ArrayList<StepData> stepDatas) {
        mOrignalData.clear();
        mOrignalData.addAll(stepDatas);
        invalidate();
    }

    /**
     * @param stepDatas x从左边开始,
     *                  按图标,线,图标,线...,最后一个图标的顺序排列
     */
    private void resetStepDatas(ArrayList<StepData> stepDatas) {
        // On null or empty input, the previous layout in mStepDatas is cleared and nothing is laid out.
        mStepDatas.clear();
        if (stepDatas == null || stepDatas.size() == 0) {
            return;
        }
        // Space for each connecting line is the width minus both side paddings and all icon
        // diameters, split over size - 1 gaps (at least one). Example: width 1000, padding 40, radius 25 and
        // three steps give (1000 - 80 - 150) / 2 = 385.
        float length = ((getWidth() * 1.0f - mPaddingLeft * 2) - stepDatas.size() * 2 * mScaleCircleOutRadius) / Math.max(stepDatas.size() - 1, 1);
        LogUtil.i(TAG, "getWidth():" + getWidth());
        LogUtil.i(TAG, "LINE,length:" + length);
        // A null step adds nothing, but positions still use i, so it leaves an empty icon slot and
        // no line after it.
        for (int i = 0; i < stepDatas.size(); i++) {
            StepData data = stepDatas.get(i);
            if (data != null) {
                // Icon i starts at padding + i × (diameter + length). With the numbers above
                // (padding 40, diameter 50, length 385), icon 1 spans 475 to 525.
                data.setStartX(mPaddingLeft * 1.0f + (i * 1.0f) * ((mScaleCircleOutRadius * 2) + length));
                data.setEndX(data.getStartX() + mScaleCircleOutRadius * 2);
                mStepDatas.add(data);
                // No line follows the last icon, so n non-null steps produce 2n − 1 entries.
                if (i != stepDatas.size() - 1) {
                    // Generated line entries keep clickable false and index 0, so the touch scan
                    // never fires on them.
                    StepData lineData = new StepData();
                    lineData.setLine(true);
                    // The line after icon i starts at padding + (i+1) × diameter + i × length,
                    // which is icon i's endX. For i = 0 it runs from 90 to 475, meeting icon 1.
                    lineData.setStartX(mPaddingLeft * 1.0f + (i + 1) * 1.0f * (mScaleCircleOutRadius * 2) + ((i) * 1.0f * length));
                    lineData.setEndX(lineData.getStartX() + length);
                    //设置线的颜色.
                    try {
                        // The line after step i takes the selected color when step i reports that
                        // the following step is finished.
                        if (stepDatas.get(i).isNextStepFinished()) {
                            lineData.setLineColor(mLineColorSelected);
                        } else {
                            lineData.setLineColor(mLineColorNormal);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the flag falls back to the normal color and
                        // is logged.
                        lineData.setLineColor(mLineColorNormal);
                        LogUtil.e(TAG, "异常:" + e.getMessage());
                    }
                    mStepDatas.add(lineData);
                }

            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is recomputed on every draw because it depends on getWidth(), so width changes
        // and edited step data are picked up without extra calls.
        resetStepDatas(mOrignalData);
        if (mStepDatas == null || mStepDatas.size() <= 0) {
            return;
        }
        LogUtil.i(TAG, mStepDatas);
        for (StepData stepData : mStepDatas) {
            if (stepData == null) {
                continue;
            }
            if (stepData.isLine) { //画线
                Paint p = new Paint();
                p.setStyle(Paint.Style.FILL);//充满
                p.setColor(stepData.getLineColor());
                p.setStrokeWidth(3);//画笔宽度
                p.setAntiAlias(true);//设置画笔的锯齿效果。 true是去除。
                // The bar is centered vertically on the icons' center at y = radius. With radius
                // 25 and height 1 it spans 24.5 to 25.5; the stroke width has no effect on a FILL
                // rectangle.
                canvas.drawRect(stepData.getStartX(),
                        mScaleCircleOutRadius - mProgressBarHeight / 2,
                        stepData.getEndX(),
                        mScaleCircleOutRadius + mProgressBarHeight / 2, p);
            } else if (!stepData.isLine) {
                // A step with null or empty text gets no icon and no caption, yet it keeps its
                // slot and can still be tapped, since the touch scan does not check text.
                if (!TextUtils.isEmpty(stepData.getText())) {
                    // The chosen resource must be a BitmapDrawable; any other drawable type fails
                    // the cast.
                    Bitmap icon = ((BitmapDrawable) mResources.getDrawable(
                            stepData.isSelected() ? stepData.getResourseIdSelected() : stepData.getResourseIdNormal()))
                            .getBitmap();
                    // The cast applies to the radius before doubling, so a radius of 25.6 gives a
                    // 50px icon, not 51.
                    Bitmap bitmap = Bitmap.createScaledBitmap(icon, (int) mScaleCircleOutRadius * 2, (int) mScaleCircleOutRadius * 2, true);
                    Rect rect1 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // The icon fills startX to endX horizontally and 0 to diameter vertically, so
                    // icons sit at the top edge of the view.
                    Rect rect2 = new Rect((int) stepData.getStartX(), 0, (int) stepData.getEndX(), (int) mScaleCircleOutRadius * 2);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setFilterBitmap(true);
                    paint.setDither(true);
                    canvas.drawBitmap(bitmap, rect1, rect2, paint);
                    //绘制文字
                    Paint pFont = new Paint();
                    pFont.setStyle(Paint.Style.FILL);//充满
                    pFont.setColor(Color.BLACK);
                    pFont.setStrokeWidth(1);//画笔宽度 
                    pFont.setAntiAlias(true);//设置画笔的锯齿效果
                    pFont.setTextSize(mTextSize);
                    // The advance width of one full-width character is used as the font height,
                    // both here and in onMeasure.
                    float fontHeight = pFont.measureText("口");
                    // The caption is centered under its icon (icon center minus half the text
                    // width), and its baseline sits at diameter + font height + gap.
                    canvas.drawText(stepData.getText(),
                            stepData.getStartX() + mScaleCircleOutRadius - pFont.measureText(stepData.getText()) / 2,
                            mScaleCircleOutRadius * 2 + fontHeight + mPaddingBetweenIconAndText, pFont);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer events fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActionDownTime = System.currentTimeMillis();
                mActionDownX = (int) event.getX();
                LogUtil.e(TAG, "mActionDownX:" + mActionDownX);
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e(TAG, "MotionEvent.ACTION_UP");
                LogUtil.e(TAG, "MotionEvent.ACTION_UP,event.getX():" + event.getX());
                LogUtil.e(TAG, "MotionEvent.ACTION_UP,event.getY():" + event.getY());
                // A tap counts only when the finger is released within 100 ms and moved less than
                // 100px horizontally; vertical movement is ignored. For example, 80 ms and 30px is
                // a tap, while 150 ms is not.
                long touchTime = System.currentTimeMillis() - mActionDownTime;
                float distanceX = Math.abs(event.getX() - mActionDownX); // 水平轴上位移
                LogUtil.e(TAG, "MotionEvent.ACTION_UP,touchTime:" + touchTime);
                LogUtil.e(TAG, "MotionEvent.ACTION_UP,distanceX:" + distanceX);
                //up事件和down事件之间的时间间隔及水平位移都足够小时才算点击
                if (!(touchTime < 100 && Math.abs(distanceX) < 100)) {
                    break;
                }
                // The first clickable entry whose range contains the down X reports its own index
                // field, which the caller sets; it is not the list position and defaults to 0.
                for (int i = 0; i < mStepDatas.size(); i++) {
                    StepData stepData = mStepDatas.get(i);
                    if (stepData != null
                            && mActionDownX >= stepData.getStartX()
                            && mActionDownX <= stepData.getEndX()
                            && stepData.isClickable()
                            && mStepClickListener != null) {
                        mStepClickListener.onStepIconClick(stepData.getIndex()); //返回序列.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e(TAG, "=============================ACTION_MOVE");
                LogUtil.e(TAG, "event.getRawY()=============================" + event.getX());
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the gesture after DOWN even when no
        // step is hit.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量TEXT高度
        Paint pFont = new Paint();
        pFont.setStyle(Paint.Style.FILL);//充满
        pFont.setColor(Color.BLACK);
        pFont.setStrokeWidth(1);//画笔宽度 
        pFont.setAntiAlias(true);//设置画笔的锯齿效果
        pFont.setTextSize(mTextSize);
        pFont.setTextAlign(Paint.Align.CENTER);
        float fontHeight = pFont.measureText("口");
        // Wanted height is diameter + font height + gap + bottom padding; for example 50 + 15 + 7
        // + 10 = 82.
        int wantH = (int) (mScaleCircleOutRadius * 2 + fontHeight + mPaddingBetweenIconAndText + mPaddingBottom);
        // Width defaults to 100px. In AT_MOST mode (wrap_content) it becomes min(100, available),
        // so a wide bar needs an exact or match_parent width.
        int wantW = 100;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                wantW = Math.min(wantW, widthSize);
            }
        } else {
            wantW = widthSize;
        }
        int height = wantH;
        // EXACTLY uses the given height, AT_MOST caps wantH at the limit, and UNSPECIFIED uses
        // wantH.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            LogUtil.i("Custom", "heightMode == MeasureSpec.EXACTLY");
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            LogUtil.i("Custom", "heightMode == MeasureSpec.AT_MOST");
            height = Math.min(wantH, heightSpecSize);
        }
        LogUtil.i("Custom", "height=" + height);

        setMeasuredDimension(wantW, height);
    }

    /**
     * The same type describes a caller's step and serves as a layout entry: resetStepDatas writes
     * startX, endX, isLine and lineColor. toString leaves out index.
     */
    public static class StepData implements Serializable, Cloneable {
        private static final long serialVersionUID = 1L;
        private int resourseIdSelected; //选中资源id
        private int resourseIdNormal; //正常资源id
        private boolean selected;
        private boolean clickable;
        private boolean nextStepFinished; //下个环节是否已经完成
        private float startX;
        private float endX;
        private String text;
        private boolean isLine;
        private int lineColor;
        /**
         * This is the value passed to onStepIconClick.
         */
        private int index = 0;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "StepData{" +
                    "resourseIdSelected=" + resourseIdSelected +
                    ", resourseIdNormal=" + resourseIdNormal +
                    ", selected=" + selected +
                    ", clickable=" + clickable +
                    ", nextStepFinished=" + nextStepFinished +
                    ", startX=" + startX +
                    ", endX=" + endX +
                    ", text='" + text + '\'' +
                    ", isLine=" + isLine +
                    ", lineColor=" + lineColor +
                    '}';
        }

        public boolean isNextStepFinished() {
            return nextStepFinished;
        }

        public void setNextStepFinished(boolean nextStepFinished) {
            this.nextStepFinished = nextStepFinished;
        }

        public int getResourseIdSelected() {
            return resourseIdSelected;
        }

        public void setResourseIdSelected(int resourseIdSelected) {
            this.resourseIdSelected = resourseIdSelected;
        }

        public int getResourseIdNormal() {
            return resourseIdNormal;
        }

        public void setResourseIdNormal(int resourseIdNormal) {
            this.resourseIdNormal = resourseIdNormal;
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public float getStartX() {
            return startX;
        }

        public void setStartX(float startX) {
            this.startX = startX;
        }

        public float getEndX() {
            return endX;
        }

        public void setEndX(float endX) {
            this.endX = endX;
        }

        public String getText() {
            return text;
        }

        public void setText(String stepName) {
            this.text = stepName;
        }

        public boolean isLine() {
            return isLine;
        }

        public void setLine(boolean isLine) {
            this.isLine = isLine;
        }

        public int getLineColor() {
            return lineColor;
        }

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }

    public StepClickListener getmStepClickListener() {
        return mStepClickListener;
    }

    /**
     * With no listener set, taps are still consumed but nothing is reported.
     */
    public void setmStepClickListener(StepClickListener mStepClickListener) {
        this.mStepClickListener = mStepClickListener;
    }
}
