package io.drew.education.util;

import android.text.TextUtils;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;

import java.math.BigDecimal;

public class StringUtil {

    /**
     * The text of a string resource in the current language; see LocaleUtil.getTranslate.
     */
    public static String getTranslate(int resId) {
        return LocaleUtil.getTranslate(resId);
    }

    /**
     * The text of a string resource with its %s placeholders filled; see LocaleUtil.getTranslate.
     */
    public static String getTranslate(int resId, Object... args) {
        return LocaleUtil.getTranslate(resId, args);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * The name shown for a class-hour record. Types above 10 are exceptions (adjustments by the
     * school) and are marked as such; a record without a name shows the name of its kind.
     */
    public static String getCourseName(int type, String name) {
        boolean exception = type > 10;
        if (TextUtils.isEmpty(name)) {
            return getTranslate(exception ? R.string.fw_course_usage_adjustment : R.string.fw_course_usage_lesson);
        }
        if (exception) {
            return getTranslate(R.string.fw_course_usage_adjusted, name);
        }
        return name;
    }

    /**
     * The class hours a record used, e.g. 1 gives "-1 class hours", 1.5 gives "-1.5 class hours",
     * and a negative value (hours given back) gives "+2 class hours".
     */
    public static String getCostString(Object costHours) {
        BigDecimal value;
        try {
            if (costHours == null) {
                value = BigDecimal.ZERO;
            } else if (costHours instanceof Number) {
                value = new BigDecimal(costHours.toString());
            } else {
                value = new BigDecimal(costHours.toString().trim());
            }
        } catch (NumberFormatException e) {
            return String.valueOf(costHours);
        }
        String sign = value.signum() < 0 ? "+" : (value.signum() > 0 ? "-" : "");
        String number = value.abs().stripTrailingZeros().toPlainString();
        return getTranslate(R.string.fw_course_usage_cost, sign + number);
    }
}
