/*
 * Draws a thin line split into a reached part and an unreached part, with the percentage text in a
 * gap between them. setProgress clamps the value and asks for a redraw. onMeasure sizes the height
 * to one line of text, and onDraw places everything using the current width.
 */
package com.melravex.communal.library.widget.ProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with its percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = 0xff0090ff;
    private static final int UNREACHED_COLOR = 0xffcccccc;

    private int progress;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(REACHED_COLOR);
        // Text size of 12sp and line width of 2dp, converted to pixels with the screen's scaled
        // density and density.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        barPaint.setStrokeWidth(2 * density);
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        // Clamped, so 130 draws as 100 and -5 draws as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height fits the text plus vertical padding, since the text is taller than the 2dp
        // line; resolveSize lets an exact parent size or a smaller limit win.
        int height = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 4 * density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The text and its two gaps are taken out of the track so the text stays in view at 100%.
        // For example, with a 200px track, 30px text and 8px gaps, 50% ends the reached line at
        // left + (200 - 30 - 16) * 0.5 = left + 77.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / 100f;
        // At 0% the reached line has no length, so it is skipped.
        if (reachedEnd > left) {
            barPaint.setColor(REACHED_COLOR);
            canvas.drawLine(left, centerY, reachedEnd, centerY, barPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline is shifted by half of ascent plus descent so the text sits vertically
        // centred on the line.
        canvas.drawText(text, reachedEnd + gap, centerY - (fm.ascent + fm.descent) / 2f, textPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        if (unreachedStart < right) {
            barPaint.setColor(UNREACHED_COLOR);
            canvas.drawLine(unreachedStart, centerY, right, centerY, barPaint);
        }
    }
}
