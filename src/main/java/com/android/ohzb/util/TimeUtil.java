/*
 * Formats millisecond timestamps into date and clock strings, formats second counts as durations,
 * and tests whether a time falls on today. The timestamp formatters share one private helper that
 * builds a SimpleDateFormat in the default locale. The duration formatters use Locale.US, so they
 * always print ASCII digits.
 */
package com.android.ohzb.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式化，时间点为毫秒时间戳，时长为秒
 */
public class TimeUtil {

    /**
     * Formats a millisecond time as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime(long timeMillis) {
        return format("yyyy-MM-dd HH:mm", timeMillis);
    }

    /**
     * Formats a millisecond time as "MM-dd HH:mm".
     */
    public static String formatDateWithoutYear(long timeMillis) {
        return format("MM-dd HH:mm", timeMillis);
    }

    /**
     * Formats a millisecond time as the clock time "HH:mm".
     */
    public static String formatClock(long timeMillis) {
        return format("HH:mm", timeMillis);
    }

    /**
     * Formats a number of seconds as "HH:mm:ss", for example 3725 as "01:02:05".
     */
    public static String formatHms(long seconds) {
        // Negative input is clamped, so it prints as 00:00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped: 360000 seconds gives 100:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
                seconds % 60);
    }

    /**
     * Formats a number of seconds as "mm:ss", with the hours in front from one hour on: 89 gives
     * "01:29", 3725 gives "1:02:05".
     */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        // The hour part appears only from 3600 seconds on, and it is not zero-padded.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Whether the millisecond time falls on the current calendar day, in the default time zone.
     */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // Year and day-of-year must both match; day-of-year alone would also match the same date
        // in another year.
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, long timeMillis) {
        // A new formatter is made for each call, so threads never share a SimpleDateFormat, which
        // is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
