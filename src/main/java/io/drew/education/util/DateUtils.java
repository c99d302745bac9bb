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
