package com.melravex.communal.library.util;

/**
 * Same as the app's LogUtil (i, d, e, w).
 */
public class LogUtil extends com.cyritia.yunqi_t.utils.LogUtil {
}
