package com.melravex.communal.library.util;

import android.content.Context;

import com.cyritia.yunqi_t.utils.ToastHelper;

/**
 * Toasts through the app's ToastHelper (which uses the application context).
 */
public class ToastUtil {

    public static void showCustomMessage(Context context, String msg) {
        ToastHelper.showCustomMessage(msg);
    }
}
