/*
 * Stand-in for com.m7.imkfsdk.utils.DateUtil of the 7moor customer-service SDK: message times.
 */
package com.m7.imkfsdk.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * type 1: "HH:mm" today, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before;
     * type 2: "yyyy-MM-dd HH:mm:ss"; any other type: "yyyy-MM-dd".
     */
    public static String getDateString(long when, int type, Context context) {
        Date date = new Date(when);
        String pattern;
        if (type == 1) {
            Calendar now = Calendar.getInstance();
            Calendar then = Calendar.getInstance();
            then.setTime(date);
            boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
            if (sameYear && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
                pattern = "HH:mm";
            } else if (sameYear) {
                pattern = "MM-dd HH:mm";
            } else {
                pattern = "yyyy-MM-dd HH:mm";
            }
        } else if (type == 2) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
