package com.melravex.communal.library.util;

/**
 * Same as the app's DateFormatUtil (YMDHMS, getDate).
 */
public class DateFormatUtil extends com.cyritia.yunqi_t.utils.DateFormatUtil {
}
