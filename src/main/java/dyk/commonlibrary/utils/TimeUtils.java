package dyk.commonlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps (ms) to and from the app's date texts, and day/month boundaries in the local time
 * zone.
 */
public class TimeUtils {
    public static final String YMD = "yyyy-MM-dd";
    public static final String YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String timeStampToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String timeStampToString(long time) {
        return timeStampToString(time, YMD_HM);
    }

    /**
     * yyyy-MM-dd
     */
    public static String timeStampToStringWithOutHMS(long time) {
        return timeStampToString(time, YMD);
    }

    public static String timeStampToStr_WithOutHMS(long time) {
        return timeStampToString(time, YMD);
    }

    /**
     * HH:mm:ss
     */
    public static String timeStampToHMSString(long time) {
        return timeStampToString(time, "HH:mm:ss");
    }

    public static String getYMDTimeWay(long time) {
        return timeStampToString(time, YMD);
    }

    public static String getYMDTimeByDate(Date date) {
        return timeStampToString(date.getTime(), YMD);
    }

    public static String getDetailTime(long time) {
        return timeStampToString(time, YMD_HM);
    }

    public static String getCurrentTime_Str() {
        return timeStampToString(getCurrentTime(), YMD_HMS);
    }

    /**
     * yyyyMMddHHmmss, usable in file names.
     */
    public static String getCurrentDataTime() {
        return timeStampToString(getCurrentTime(), "yyyyMMddHHmmss");
    }

    public static String getCurrentYM() {
        return timeStampToString(getCurrentTime(), "yyyy-MM");
    }

    public static String getCurrentYMDTime() {
        return timeStampToString(getCurrentTime(), YMD);
    }

    public static String getCurrentYMDTimeWay() {
        return getYMDTimeWay(getCurrentTime());
    }

    /**
     * Parses text in the given pattern; 0 when it does not parse.
     */
    public static long dateToMills(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss text to ms.
     */
    public static long getMills(String text) {
        return dateToMills(text, YMD_HMS);
    }

    /**
     * yyyy-MM-dd text to ms.
     */
    public static long ymdToMills(String text) {
        return dateToMills(text, YMD);
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static long getCurrentDayZeroTimeStamp() {
        return today().getTimeInMillis();
    }

    /**
     * Midnight n days from today (negative n: before today).
     */
    public static long getNDaysTimeStamp(int n) {
        Calendar c = today();
        c.add(Calendar.DAY_OF_MONTH, n);
        return c.getTimeInMillis();
    }

    /**
     * Midnight of the first day of this month.
     */
    public static long getCurrentMonthTimeStamp() {
        Calendar c = today();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /**
     * How long ago a span of ms is, e.g. 刚刚, 5分钟前, 3小时前, 2天前.
     */
    public static String formatTime(long span) {
        long minutes = span / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }

    /**
     * A duration in ms as HH:mm:ss (withHour) or mm:ss.
     */
    public static String getRecordTime(long span, boolean withHour) {
        long seconds = Math.max(span, 0) / 1000;
        if (withHour) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
