/*
 * Static helpers that turn epoch-millisecond times into date strings, durations and relative
 * labels, and parse one date pattern back. Each method that formats or parses builds its own
 * SimpleDateFormat per call, in the device's default time zone. formatRelativeTime, by contrast,
 * finds its day boundary from a fixed offset. getDay and getMonth cut fixed positions out of
 * formatDateTime's output.
 */
package com.sellavan.app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * DAY_MILLIS is 86400000, which still fits in int arithmetic before it is widened to long.
     */
    private static long DAY_MILLIS = 24 * 60 * 60 * 1000;
    private static long HOUR_MILLIS = 60 * 60 * 1000;
    private static long MINUTE_MILLIS = 60 * 1000;
    private static long SECOND_MILLIS = 1000;

    public static String getDay(long time) {
        // Positions 8 to 10 of the yyyy-MM-dd HH:mm:ss output hold the two-digit day; getMonth
        // takes positions 5 to 7 for the month.
        return formatDateTime(time).substring(8, 10);
    }

    public static String getMonth(long time) {
        return formatDateTime(time).substring(5, 7);
    }

    public static String getHourMinute(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /**
     * Takes seconds. Hours wrap at 24, and whole days become a prefix, so 90061 gives "1天
     * 01:01:01".
     */
    public static String formatDuration(long second) {
        StringBuffer builder = new StringBuffer("");
        builder.setLength(0);
        int secondL = (int) (second % 60);
        int minuteL = (int) (second / 60 % 60);
        int hourL = (int) (second / 3600 % 24);
        int dayL = (int) (second / 86400);
        if (dayL != 0) {
            builder.append(dayL + "天 ");
        }

        // Each field is padded to two digits; hours stay below 24 and minutes and seconds below
        // 60.
        if (hourL == 0) {
            builder.append("00:");
        } else if (hourL < 10) {
            builder.append("0" + hourL + ":");
        } else {
            builder.append(hourL + ":");
        }

        if (minuteL == 0) {
            builder.append("00:");
        } else if (minuteL < 10) {
            builder.append("0" + minuteL + ":");
        } else {
            builder.append(minuteL + ":");
        }

        if (secondL == 0) {
            builder.append("00");
        } else if (secondL < 10) {
            builder.append("0" + secondL);
        } else {
            builder.append(secondL + "");
        }
        return builder.toString();
    }

    /**
     * partten is any SimpleDateFormat pattern; an invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    public static String format2(long time, String partten) {
        SimpleDateFormat format = new SimpleDateFormat(partten);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String formatRelativeTime(long time) {
        long now = System.currentTimeMillis();
        // start of the current day, shifted by eight hours
        long sinceDayStart = (now + 8 * HOUR_MILLIS) % DAY_MILLIS;
        // The day boundary comes from epoch millis plus a fixed offset, modulo one day, not from
        // the device time zone.
        long dayStart = now - sinceDayStart;
        // A time after today's start gets a label in the largest nonzero unit of its distance from
        // now: 2h30m gives 2小时前, and 45s gives 45秒前.
        if (dayStart < time) {
            long diff = now - time;
            // Whole hours are truncated, so 2 hours 59 minutes still gives 2.
            long rest = (int) (diff / HOUR_MILLIS);
            if (rest != 0) {
                return rest + "小时前";
            }
            rest = diff - rest * HOUR_MILLIS;
            int i = (int) (rest / MINUTE_MILLIS);
            if (i != 0) {
                return i + "分钟前";
            }
            long minutes = i;
            rest = rest - minutes * MINUTE_MILLIS;
            i = (int) (rest / SECOND_MILLIS);
            // A gap of under one second still reads as one second ago.
            if (i == 0) {
                i = 1;
            }
            return i + "秒前";
        } else if (time >= dayStart - DAY_MILLIS) {
            return "昨天 " + getHourMinute(time);
        } else if (isSameYear(time, System.currentTimeMillis())) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        }
    }

    public static Boolean isSameYear(long firstTime, long secondTime) {
        Date date1 = new Date(firstTime);
        Date date2 = new Date(secondTime);
        // getYear gives the year minus 1900 in the default time zone, which is enough for
        // comparing two values.
        if (date1.getYear() == date2.getYear()) {
            return true;
        }
        return false;
    }

    public static String formatDateTime(long time) {
        Date date = new Date(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static boolean isExpired(long time) {
        // time is in seconds and is scaled to milliseconds; a time equal to now is not yet
        // expired.
        return (time * 1000 - System.currentTimeMillis()) < 0;
    }

    public static long parseDateTime(String dateString) {
        // Expects yyyy-MM-dd HH:mm. Any parse failure, including null input, returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return simpleDateFormat.parse(dateString).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
