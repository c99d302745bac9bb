/*
 * Records in SharedPreferences whether the user accepted the privacy policy. Acceptance is cached
 * in a static flag, so once it is true the preferences are not read again. While it is false,
 * every check re-reads the preferences.
 */
package io.drew.education.util;

import android.content.Context;
import android.content.SharedPreferences;

import io.drew.education.EduApplication;

public class PrivacyPolicyUtil {

    /**
     * Only ever changes from false to true. This caches acceptance but not refusal, so a later
     * acceptance is still picked up.
     */
    private static boolean privacyAllowedCache = false;

    public static boolean isUserAllowedOurPrivacyPolicy() {
        if (!privacyAllowedCache) {
            SharedPreferences sharedPreferences = EduApplication.instance.getSharedPreferences("serviceNotice", Context.MODE_PRIVATE);
            privacyAllowedCache = sharedPreferences.getBoolean("allow_service", false);
        }
        return privacyAllowedCache;
    }

    public static void setUserAllowPrivacyPolicy() {
        SharedPreferences sharedPreferences = EduApplication.instance.getSharedPreferences("serviceNotice", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("allow_service", true);
        // apply() writes to disk asynchronously. Setting the cache here makes later checks see
        // true at once, without waiting for the write.
        edit.apply();
        privacyAllowedCache = true;
    }
}
