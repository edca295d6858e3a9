package com.melravex.communal.library.util;

/**
 * Same as the app's DecimalUtil (getDecimal).
 */
public class DecimalUtil extends com.cyritia.yunqi_t.utils.DecimalUtil {
}
