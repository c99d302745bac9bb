/*
 * Runs a password login through LoginMan against the backend that AppRun points the app at. First
 * it records privacy-policy consent and launches SplashActivity so the app starts as it would on a
 * device. The callback's code is stored in a one-element array, and the test waits until that code
 * is non-negative. It then checks that a rejected login leaves no auth info and shows the server's
 * message in a dialog.
 */
package io.drew.education.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.drew.backend.BackendServer;
import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.activitys.SplashActivity;
import io.drew.education.util.PrivacyPolicyUtil;

/** Logging in against the backend stand-in, as the login screens call LoginMan. */
@RunWith(RobolectricTestRunner.class)
public class LoginManTest {

    @Before
    public void freshInstall() {
        // Each test starts as a fresh install, so no login or stored state carries over from
        // earlier tests.
        AppRun.freshInstall();
    }


    private BackendServer start() {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return AppRun.pointAtBackend();
    }

    private int login(String password) {
        // -1 marks "no answer yet". The lambda cannot assign a local variable, so it writes into
        // this array, and the wait ends on the first code of 0 or more.
        int[] result = {-1};
        LoginMan.getIntance().sendLoginWithPasswordRequest(86, "13800138000", password, (code, msg, data) -> result[0] = code);
        AppRun.waitFor("login answer", () -> result[0] >= 0);
        return result[0];
    }

    @Test
    public void wrongPasswordGetsTheServersErrorAndNoLogin() {
        start();
        // Code 1 is the result the callback receives for the rejected password.
        assertEquals(1, login("wrong-password"));
        assertNull(UserMan.getInstance().getAuthInfo());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertEquals("Wrong phone number or password",
                ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
    }
}
