/*
 * Maps a 1-based phone-number error index to its translated message, building the message list on
 * the first call and reusing it afterwards.
 */
package io.drew.education.util;

import io.drew.education.R;

import java.util.Arrays;
import java.util.List;

public class ErrorCodes {
    private static List<String> phoneNumberErrors;

    public static String getPhoneError(int index) {
        // The messages are resolved through StringUtil only here, so every later call returns the
        // text produced on first use.
        if (phoneNumberErrors == null) {
            phoneNumberErrors = Arrays.asList(
                    StringUtil.getTranslate(R.string.phone_number_err_1),
                    StringUtil.getTranslate(R.string.phone_number_err_2),
                    StringUtil.getTranslate(R.string.phone_number_err_3),
                    StringUtil.getTranslate(R.string.phone_number_err_4),
                    StringUtil.getTranslate(R.string.phone_number_err_5),
                    StringUtil.getTranslate(R.string.phone_number_err_6),
                    StringUtil.getTranslate(R.string.phone_number_err_7),
                    StringUtil.getTranslate(R.string.phone_number_err_1)
            );
        }
        // Valid indexes run from 1 to the list size of 8; zero, negatives and larger values give
        // an empty string, and index 3 reads element 2.
        if (index < 1 || index > phoneNumberErrors.size()) {
            return "";
        }
        return phoneNumberErrors.get(index - 1);
    }
}
