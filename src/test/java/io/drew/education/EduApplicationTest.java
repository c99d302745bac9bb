package io.drew.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.drew.base.Global;
import io.drew.education.util.PrivacyPolicyUtil;

/** The application's start-up: the SDK set-up waits for consent. */
@RunWith(RobolectricTestRunner.class)
public class EduApplicationTest {

    @Before
    public void freshInstall() {
        AppRun.freshInstall();
    }


    @Test
    public void sdkSetUpRunsOnlyAfterConsent() {
        assertFalse(PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy());
        assertEquals("no server chosen before consent", "", Global.API_URL);
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        EduApplication.instance.onCreate();
        assertTrue(Global.API_URL != null && Global.API_URL.length() > 0);
    }
}
