/*
 * Checks PrivacyPolicyUtil's consent flag under Robolectric. Until consent is set the flag reads
 * false. Setting it is visible at once and is written to the "serviceNotice" preferences under
 * "allow_service". A true already stored there by an earlier start is picked up. A reflective
 * reset runs around each test so that one test's cached answer does not decide the next.
 */
package io.drew.education.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import io.drew.education.EduApplication;

/** The privacy consent: asked until given, then remembered. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyUtilTest {

    /** The consent is cached in a static field, which outlives one test's app. */
    @Before
    @After
    public void forgetCache() throws Exception {
        Field f = PrivacyPolicyUtil.class.getDeclaredField("privacyAllowedCache");
        f.setAccessible(true);
        // The reset passes a null target, so the field must stay a static boolean under this name.
        // Otherwise reflection throws and every test fails.
        f.setBoolean(null, false);
    }

    private static SharedPreferences prefs() {
        return EduApplication.instance.getSharedPreferences("serviceNotice", Context.MODE_PRIVATE);
    }

    @Test
    public void withoutConsentTheAnswerIsNo() {
        assertFalse(PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy());
    }

    @Test
    public void consentIsSeenAtOnceAndStored() {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        assertTrue(PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy());
        assertTrue(prefs().getBoolean("allow_service", false));
    }

    @Test
    public void consentGivenOnAnEarlierStartIsRead() {
        assertFalse(PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy());
        // The earlier false read must not stick. After this synchronous commit, the next read has
        // to see the stored preference.
        prefs().edit().putBoolean("allow_service", true).commit();
        assertTrue(PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy());
    }
}
