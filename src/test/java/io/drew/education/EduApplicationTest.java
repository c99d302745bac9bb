package io.drew.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.education.base.LocalDataHelper;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.PrivacyPolicyUtil;

/** The application's start-up: a saved login comes back, and the SDK set-up waits for consent. */
@RunWith(RobolectricTestRunner.class)
public class EduApplicationTest {

    @Before
    public void freshInstall() {
        AppRun.freshInstall();
    }


    @Test
    public void startUpRestoresTheSavedLogin() {
        AuthInfo saved = new com.google.gson.Gson().fromJson(
                "{\"token\":\"t1\",\"refreshToken\":\"r1\",\"user\":{\"id\":\"1001\",\"phone\":\"13800138000\","
                        + "\"studentList\":[{\"id\":\"2001\"},{\"id\":\"2002\"}]}}", AuthInfo.class);
        LocalDataHelper.getInstance().cacheAll(saved);
        EduApplication app = EduApplication.instance;
        app.authInfo = null;
        RetrofitManager.instance("");

        app.onCreate();

        assertEquals("13800138000", app.authInfo.getUser().getPhone());
        assertEquals("2001", app.currentKid.getId());
        assertEquals(0, app.currentKid_index);
        assertEquals("t1", RetrofitManager.getToken());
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
