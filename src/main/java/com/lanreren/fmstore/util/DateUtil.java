package com.lanreren.fmstore.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and checks. Server times are unix seconds; the "formate" methods take seconds, the
 * others take a Date or milliseconds (isToday and isThisMonth accept either). Day texts are
 * "yyyy-MM-dd", which stringToDate reads back.
 */
public class DateUtil {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    private static final String HMS = "HH:mm:ss";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Seconds to "yyyy-MM-dd HH:mm:ss".
     */
    public static String formateDate(long seconds) {
        return format(new Date(seconds * 1000), YMD_HMS);
    }

    /**
     * Seconds to "yyyy-MM-dd".
     */
    public static String formateDateYMD(long seconds) {
        return format(new Date(seconds * 1000), YMD);
    }

    /**
     * Seconds to "yyyy年MM月".
     */
    public static String formateYMDate(long seconds) {
        return getYMDate(new Date(seconds * 1000));
    }

    /**
     * "yyyy年MM月".
     */
    public static String getYMDate(Date date) {
        return format(date, "yyyy年MM月");
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String getDateStr(Date date) {
        return format(date, YMD);
    }

    /**
     * "yyyy-MM-dd" (the settlement day sent to the server).
     */
    public static String getSimpleDateStr(Date date) {
        return format(date, YMD);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String getDateByYMD(Date date) {
        return format(date, YMD);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFullDate(Date date) {
        return format(date, YMD_HMS);
    }

    /**
     * "HH:mm:ss".
     */
    public static String getHMSStr(Date date) {
        return format(date, HMS);
    }

    /**
     * Reads "HH:mm:ss" (or "HH:mm") on 1 January 1970.
     */
    public static Date HmsToDate(String time) {
        Date date = parse(time, HMS);
        return date != null ? date : parse(time, "HH:mm");
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getNowDate() {
        return format(new Date(), YMD);
    }

    /**
     * The day the given number of days ago, as "yyyy-MM-dd".
     */
    public static String getPastDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return format(calendar.getTime(), YMD);
    }

    /**
     * Now in unix seconds.
     */
    public static long getCurTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Reads a day "yyyy-MM-dd" (any time after it is ignored); null if unreadable.
     */
    public static Date stringToDate(String text) {
        return parse(text, YMD);
    }

    public static Date strToDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /**
     * Compares two times of day "HH:mm" (or "HH:mm:ss"): 1 when the end is before the start,
     * 2 when they are equal, 3 when the end is after the start, 0 when either is unreadable.
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        Date start = HmsToDate(startTime);
        Date end = HmsToDate(endTime);
        if (start == null || end == null) {
            return 0;
        }
        if (end.getTime() < start.getTime()) {
            return 1;
        }
        return end.getTime() == start.getTime() ? 2 : 3;
    }

    public static boolean isToday(long time) {
        return isSame(time, Calendar.DAY_OF_YEAR);
    }

    public static boolean isThisMonth(long time) {
        return isSame(time, Calendar.MONTH);
    }

    /**
     * Whether the time falls in the current year and the current month or day. Values below
     * 10^11 are taken as seconds.
     */
    private static boolean isSame(long time, int field) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time < 100000000000L ? time * 1000 : time);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(field) == now.get(field);
    }

    /**
     * Seconds to a relative text: "刚刚", "5分钟前", "3小时前", "2天前", then "yyyy-MM-dd".
     */
    public static String getFriendlytime(long seconds) {
        long diff = getCurTimeStamp() - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        return formateDateYMD(seconds);
    }

    /**
     * Milliseconds to a chat style time: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year,
     * else "yyyy-MM-dd HH:mm".
     */
    public static String getNewChatTime(long millis) {
        Date date = new Date(millis);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        if (isToday(millis)) {
            return format(date, "HH:mm");
        } else if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format(date, "HH:mm");
        } else if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }
}
