package com.melravex.communal.library.widget.CustomMaskLayer;

import android.content.Context;
import android.os.Looper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravex.communal.library.R;

/**
 * The loading view: a translucent mask over its parent with a spinner and a message, which takes
 * the touches while it shows. Hidden until showLoading.
 */
public class CustomMaskLayerView extends FrameLayout {
    private final TextView messageView;

    public CustomMaskLayerView(Context context) {
        this(context, null);
    }

    public CustomMaskLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x33000000);
        setClickable(true);
        setVisibility(GONE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(0xcc000000);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, padding / 2, 0, 0);
        box.addView(messageView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        showLoading(getContext().getString(R.string.library_loading));
    }

    /** May be called from any thread, as dismiss: the settings screen reloads from its command poll's io thread. */
    public void showLoading(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    showLoading(msg);
                }
            });
            return;
        }
        messageView.setText(msg);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** May be called from any thread: the command polls of the home tab end on an io thread. */
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setVisibility(GONE);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            });
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
