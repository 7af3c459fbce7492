package com.lornetec.live800lib.live800sdk.lib.imessage.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The text of the time divider: "刚刚", "n分钟前", "HH:mm" today, "昨天 HH:mm", else the date.
 */
public class TimeUtil {

    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span >= 0 && span < 60 * 1000) {
            return "刚刚";
        }
        if (span >= 0 && span < 60 * 60 * 1000) {
            return (span / (60 * 1000)) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        Date date = new Date(millis);
        if (millis >= startOfToday) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (millis >= startOfToday - 24 * 60 * 60 * 1000L) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
