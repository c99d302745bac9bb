package io.drew.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.drew.base.Global;
import io.drew.education.util.LocalStorage;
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
        // The server remembered from an earlier run is the one talked to.
        LocalStorage.setString("cached_url", ConfigConstant.releaseServerUrl[1]);
        EduApplication.instance.onCreate();
        assertEquals(ConfigConstant.releaseServerUrl[1], Global.API_URL);
    }
}
