/*
 * Wraps one Dialog in the MyDialog style for an activity. showDialog sets the content, shows the
 * dialog, then sizes its window to a share of the screen width and to the content's height. The
 * same Dialog serves the later cancel-outside and dismiss calls.
 */
package com.cyritia.yunqi_t.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyritia.yunqi_t.R;

/**
 * 显示自定义内容的对话框
 */
public class DialogUtil {

    private Activity mActivity;
    private Dialog mDialog;

    public DialogUtil(Activity activity) {
        this.mActivity = activity;
        this.mDialog = new Dialog(activity, R.style.MyDialog);
    }

    /**
     * 显示对话框
     *
     * @param view       对话框内容
     * @param parts      屏幕宽度分成的份数
     * @param widthParts 对话框占的份数
     */
    public void showDialog(View view, int parts, int widthParts) {
        mDialog.setContentView(view);
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps integer rounding small; e.g. a screen 1080 px wide
        // with parts 5 and widthParts 4 gives 1080 × 4 / 5 = 864 px.
        params.width = mActivity.getResources().getDisplayMetrics().widthPixels * widthParts / parts;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void dissmiss() {
        mDialog.dismiss();
    }
}
