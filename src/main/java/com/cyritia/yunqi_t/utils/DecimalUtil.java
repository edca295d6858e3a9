/*
 * Formats a number as text with a DecimalFormat pattern, making a new formatter on each call.
 */
package com.cyritia.yunqi_t.utils;

import java.text.DecimalFormat;

public class DecimalUtil {

    /**
     * 按格式输出小数, 如 getDecimal(2.35, "#0.0") 得 "2.4"
     */
    public static String getDecimal(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
