/*
 * Shows a full-width share sheet at the bottom of the activity's content view, with four share
 * targets and a close button. A tap on a target is forwarded to the OnShareListener as a TYPE
 * value and leaves the sheet open; the close button dismisses it. show() dims the activity window
 * to 0.7 alpha and the dismiss listener sets it back to 1.0. The activity is held through a
 * SoftReference, and show() does nothing once that reference has been cleared.
 */
package com.cyritia.yunqi_t.popups;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cyritia.yunqi_t.R;

import java.lang.ref.SoftReference;

public class USharePopup extends PopupWindow {
    private View share_wx_btn = null, share_wx_circle_btn = null, share_weibo_btn = null, share_save_btn = null, close_btn = null;
    private SoftReference<Activity> ac = null;

    private OnShareListener onShareListener = null;

    /**
     * Identifies the tapped button: the two WX values, WEIBO, or LOCAL for the save button. Being
     * package-private, these values cannot be named by code outside this package.
     */
    enum TYPE {
        WX, WX_CIECLE, WEIBO, LOCAL
        ;
    }

    public USharePopup(Activity context) {
        ac = new SoftReference<Activity>(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_custom_ushare, null);
        this.setFocusable(true);
        this.setOutsideTouchable(false);

        // The width matches the parent so the sheet spans the screen; the height follows the
        // content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(view);
        // show() places the sheet by gravity, so unlike the dropdown popup it does not rely on
        // this measurement.
        view.measure(0, 0);
        // 设置动画
        this.setAnimationStyle(R.style.BaseAnimStyle_BOTTOM_2_UP);
        // Undoes the 0.7 dim from show() each time the sheet closes, whether by the close button
        // or any other path.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                Activity mActivity = ac.get();
                setAlpha(mActivity, 1.0f);
            }
        });
        initView(view);
        initEvent(view);

    }

    private void initView(View view) {
        share_wx_btn = view.findViewById(R.id.share_wx_btn);
        share_wx_circle_btn = view.findViewById(R.id.share_wx_circle_btn);
        share_weibo_btn = view.findViewById(R.id.share_weibo_btn);
        share_save_btn = view.findViewById(R.id.share_save_btn);
        close_btn = view.findViewById(R.id.close_btn);
    }

    private void initEvent(View view) {
        share_wx_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A share tap does not close the sheet; closing is left to the listener or to the
                // close button. With no listener set, the tap does nothing.
                if (onShareListener != null) {
                    onShareListener.onClick(TYPE.WX);
                }
            }
        });
        share_wx_circle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    onShareListener.onClick(TYPE.WX_CIECLE);
                }
            }
        });
        share_weibo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    onShareListener.onClick(TYPE.WEIBO);
                }
            }
        });
        share_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    onShareListener.onClick(TYPE.LOCAL);
                }
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only button in the sheet that dismisses it, which in turn triggers the alpha
                // restore.
                USharePopup.this.dismiss();
            }
        });
    }

    /**
     * Anchors to android.R.id.content of the held activity with Gravity.BOTTOM and zero offsets,
     * so the sheet slides up at the bottom of the screen using the bottom-to-up animation. If the
     * activity reference has been cleared, nothing is shown and the window stays undimmed.
     */
    public void show() {
        Activity mActivity = ac.get();
        if (mActivity != null) {
            View parent = mActivity.findViewById(android.R.id.content);

            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            setAlpha(mActivity, 0.7f);
        }
    }

    public interface OnShareListener {
        void onClick(TYPE type);
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * Writes a new alpha to the activity window's attributes; it is called with 0.7 on show and
     * 1.0 on dismiss.
     */
    private void setAlpha(Activity mActivity, float alpha) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

}
