package io.drew.education.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the screens show them. "Now" is the server-corrected time of TimeUtil.
 */
public class DateUtils {

    /**
     * e.g. "2024-05" (year-month).
     */
    public static String getDateStringYM(long timeMillis) {
        return format("yyyy-MM", timeMillis);
    }

    /**
     * e.g. "18:30".
     */
    public static String getDateStringTimeOnly(long timeMillis) {
        return format("HH:mm", timeMillis);
    }

    /**
     * e.g. "2024-05-18 Sat 18:30" (the weekday in the device language).
     */
    public static String getDateStringDetailWithWeek(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The time of day now, "HH:mm".
     */
    public static String getHourTime() {
        return format("HH:mm", TimeUtil.getCurrentTimeMilliSecs());
    }

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getStringToday() {
        return format("yyyy-MM-dd", TimeUtil.getCurrentTimeMilliSecs());
    }

    /**
     * A count-down: "mm:ss" under an hour, else "HH:mm:ss". Negative values count as 0.
     */
    public static String getGapTime(long gapMillis) {
        long totalSeconds = Math.max(0, gapMillis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" (or just "yyyy-MM-dd"); null when the text is neither.
     */
    public static Date strToDateLong(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    private static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
