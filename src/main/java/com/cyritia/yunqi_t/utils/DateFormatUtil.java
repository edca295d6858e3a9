/*
 * Static helpers that turn millisecond times into text with SimpleDateFormat patterns, format
 * durations, find the start of a day and compute an age from a birthday. Formatting and day
 * boundaries use the device's default time zone and locale, so the same time can give different
 * text on devices set differently.
 */
package com.cyritia.yunqi_t.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具, 时间均为毫秒(秒的方法名中注明)
 */
public class DateFormatUtil {

    public static final String YMD = "yyyy-MM-dd";
    public static final String YMDHM = "yyyy-MM-dd HH:mm";
    public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String HM = "HH:mm";

    public static String longToString(long time, String pattern) {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between calls or
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Same as longToString with the arguments in the other order.
     */
    public static String getDate(String pattern, long time) {
        return longToString(time, pattern);
    }

    /**
     * 当前时间
     */
    public static String getDate(String pattern) {
        return longToString(System.currentTimeMillis(), pattern);
    }

    /**
     * 毫秒转 "时:分:秒", 如 3599000 得 "0:59:59"
     */
    public static String millisecondToDHM(int time) {
        // Negative input is clamped to 0 and leftover milliseconds are dropped. Hours are neither
        // padded nor capped at 24: 90000000 gives 90000 s, shown as "25:00:00".
        int seconds = Math.max(time, 0) / 1000;
        return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒转 "时:分:秒", 如 65 得 "00:01:05"
     */
    public static String secondToHourMinSecond(long seconds) {
        // Hours can exceed two digits: 360000 gives 100 hours, shown as "100:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒转分钟数(不足一分钟按一分钟计)
     */
    public static String secsToMin(int seconds) {
        // Adding 59 before dividing rounds up: 61 gives 120 / 60 = 2, 60 gives 1 and 0 gives 0.
        return String.valueOf((seconds + 59) / 60);
    }

    /**
     * 是否与当前时间同一天
     */
    public static boolean isToday(long time) {
        // Both times are floored to local midnight, so any two times on the same local day compare
        // equal.
        return getTimeToStart(time) == getToDayStartTime();
    }

    /**
     * 该时间所在当天 0 点的时间
     */
    public static long getTimeToStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Zeroing HOUR_OF_DAY rather than HOUR gives midnight whether the time is before or after
        // noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天 0 点的时间
     */
    public static long getToDayStartTime() {
        return getTimeToStart(System.currentTimeMillis());
    }

    /**
     * 由生日(yyyy-MM-dd)算周岁
     */
    public static int getAge(String birth) throws ParseException {
        Calendar birthDay = Calendar.getInstance();
        // parse throws ParseException when the text does not begin with a date in yyyy-MM-dd form.
        birthDay.setTime(new SimpleDateFormat(YMD, Locale.getDefault()).parse(birth));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Subtracts one when this year's birthday has not come yet: born on day 15 of month 6 and
        // checked on day 14 of month 6, 24 years later, gives 24 − 1 = 23.
        if (now.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
