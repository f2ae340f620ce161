/*
 * Converts between timestamps and display strings. Most format helpers take epoch seconds,
 * multiply by 1000 and pass the result through formatTime with one of the shared Locale.CHINA
 * DateFormat fields, in the device's default time zone. Parse helpers go the other way and signal
 * failure with null or -1. Also computes inclusive day counts, remaining-time text and whether a
 * time falls on the current UTC+8 day.
 */
package com.dalsalor.zero.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */

public final class DateUtils {

    /**
     * Compares only DAY_OF_YEAR, so both times are expected in the same calendar year. The count
     * is inclusive: the same day gives 1, and Jan 1 to Jan 3 gives 3.
     */
    public static int daysBetween(long smdate, long bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(smdate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(bdate);
        int days = cal2.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) + 1;
        return days;
    }

    /**
     * time is in seconds. 90 gives 1.5 minutes, rounded to "剩余2分". 5000 gives 1 hour plus 1400 s,
     * or 23.3 minutes rounded, as "剩余1小时23分". 90000 gives 1.04 days, rounded up to "剩余2天". A null
     * time returns null.
     */
    public static String formatRemainingTime(Long time) {
        if (time == null) {
            return null;
        }
        String result;
        if (time < 3600) {
            result = Math.round(time.floatValue() / 60) + "分";
        } else if (time < 24 * 3600) {
            result = time / 3600 + "小时" + Math.round((time - time / 3600 * 3600) / 60f) + "分";
        } else {
            result = (int) Math.ceil(time.floatValue() / (24 * 3600)) + "天";
        }
        return "剩余" + result;
    }

    public static boolean isToday(long timeInMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        // 按东八区计算当天零点
        long startTime = ((currentTimeMillis + 8 * 60 * 60 * 1000) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24) - 8 * 60 * 60 * 1000;
        long endTime = startTime + 24 * 60 * 60 * 1000;
        return timeInMillis < endTime && timeInMillis >= startTime;
    }

    /**
     * Takes milliseconds, unlike the seconds-based helpers that call it.
     */
    public static String formatTime(long timeMillis, DateFormat format) {
        return format.format(new Date(timeMillis));
    }

    private static final DateFormat chineseDateTimeSecondFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);

    public static final DateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static final DateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private static final DateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);

    private static final DateFormat yyyyMMdd = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);

    private static final DateFormat yyMMddHHmm = new SimpleDateFormat("yy.MM.dd HH:mm", Locale.CHINA);

    public static final DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public static final DateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    public static final DateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    /**
     * 示例：2017.02.06  15:45
     */
    public static final DateFormat dotDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);

    /**
     * 示例：02月06日
     */
    public static final DateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    /**
     * 示例：2月6日 15:45
     */
    public static final DateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);

    /**
     * 示例：02.06
     */
    private static final DateFormat dotMonthDayFormat = new SimpleDateFormat("MM.dd", Locale.CHINA);

    /**
     * 示：2017年02月
     */
    public static final DateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public static final DateFormat slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);

    public static final DateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    public static final DateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Like each helper down to formatHourMinute, time is in epoch seconds; 1,700,000,000 becomes
     * 1,700,000,000,000 ms before formatting, so passing milliseconds yields a far-future date.
     */
    public static String formatMonthDay(long time) {
        return formatTime(time * 1000, monthDayFormat);
    }

    public static String formatDotDate(long time) {
        return formatTime(time * 1000, dotDateFormat);
    }

    /**
     * Despite the parameter name, the value is treated as seconds and multiplied by 1000.
     */
    public static String formatDotDateTime(long timeMillis) {
        return formatTime(timeMillis * 1000, dotDateTimeFormat);
    }

    public static String formatChineseMonthDay(long timeMillis) {
        return formatTime(timeMillis * 1000, chineseMonthDayFormat);
    }

    public static String formatChineseMonthDayTime(long timeMillis) {
        return formatTime(timeMillis * 1000, chineseMonthDayTimeFormat);
    }

    public static String formatDateTimeSecond(long time) {
        return formatTime(time * 1000, dateTimeSecondFormat);
    }

    public static String formatMonthDayTime(long time) {
        return formatTime(time * 1000, monthDayTimeFormat);
    }

    public static String formatDate(long time) {
        return formatTime(time * 1000, dateFormat);
    }

    public static String formatDateTime(long time) {
        return formatTime(time * 1000, dateTimeMinuteFormat);
    }

    public static String formatHourMinute(long time) {
        return formatTime(time * 1000, hourMinuteFormat);
    }

    public static Date parseDate(String dateStr, DateFormat format) {
        try {
            // A ParseException is printed and turned into a null return.
            Date date = format.parse(dateStr);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long parseTimeMillis(String dateStr, DateFormat format) {
        try {
            Date date = format.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Failure is reported as -1 rather than an exception.
            return -1;
        }
    }

    public static long parseDefaultDate(String dateStr) {
        // Expects "yyyy-MM-dd" and returns midnight of that day in the default time zone, in
        // milliseconds.
        return DateUtils.parseTimeMillis(dateStr, DateUtils.dateFormat);
    }

}
