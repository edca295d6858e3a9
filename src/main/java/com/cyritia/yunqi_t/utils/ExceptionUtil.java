/*
 * Writes a caught exception and its stack trace to the log at error level, under one fixed tag.
 */
package com.cyritia.yunqi_t.utils;

import android.util.Log;

public class ExceptionUtil {

    private static final String TAG = "ExceptionUtil";

    /**
     * 记录捕获的异常
     */
    public static void record(Exception e) {
        Log.e(TAG, "caught exception", e);
    }
}
