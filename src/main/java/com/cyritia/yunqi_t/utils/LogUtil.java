/*
 * Forwards tagged messages to android Log at info, debug, error and warning level only while LOG
 * is true; with LOG fixed to false every call does nothing.
 */
package com.cyritia.yunqi_t.utils;

import android.util.Log;

public class LogUtil {

    private static final boolean LOG = false;

    public static void i(String tag, Object msg) {
        if (LOG) {
            Log.i(tag, "" + msg);
        }
    }

    public static void d(String tag, Object msg) {
        if (LOG) {
            Log.d(tag, "" + msg);
        }
    }

    public static void e(String tag, Object msg) {
        if (LOG) {
            Log.e(tag, "" + msg);
        }
    }

    public static void w(String tag, Object msg) {
        if (LOG) {
            Log.w(tag, "" + msg);
        }
    }

}
