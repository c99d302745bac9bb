/*
 * Drives the app's launch in Robolectric on a phone-sized xxhdpi screen with native graphics,
 * starting from a fresh install in every test. It covers the first start's privacy dialog and its
 * two answers, and a later start that restores a saved login. Each test builds SplashActivity
 * itself and answers or skips the dialog. It then takes the Intent the splash recorded and builds
 * that HomeActivity by hand, because Robolectric records started activities instead of launching
 * them. AppRun supplies the fresh install, the backend address, idling, waiting and screenshots.
 */
package io.drew.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.drew.base.Global;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.SplashActivity;
import io.drew.education.logic.LoginMan;
import io.drew.education.logic.UserMan;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.PrivacyPolicyUtil;

/**
 * The start of the app, as a person meets it; also the README's start command, which saves each
 * screen it reaches to target/screens/ and prints its text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartTest {

    @Before
    public void freshInstall() {
        // Each test must begin with no consent and no saved login, or the first-start tests would
        // not see the privacy dialog.
        AppRun.freshInstall();
    }


    /**
     * Account the backend accepts with PASSWORD; loginWithPassword asserts a result code of 0 for
     * it.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "Draw2024";

    /**
     * The privacy dialog has two layouts with different button ids. Returns a when it exists and
     * is on screen, otherwise b, so the click lands on whichever variant was inflated.
     */
    private static View visible(View a, View b) {
        return a != null && a.isShown() ? a : b;
    }

    @Test
    public void firstStartShowsPrivacyAndConfirmOpensHomeAsGuest() throws Exception {
        // setup() runs create, start and resume, which is when a first start shows the dialog that
        // getLatestDialog picks up.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        AppRun.screenshot(privacy.getWindow().getDecorView(), "01-privacy", "PrivacyDialog");

        View root = privacy.getWindow().getDecorView();
        visible(root.findViewById(R.id.btn_sure), root.findViewById(R.id.btn_sure_qq)).performClick();
        assertTrue(PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy());
        // The backend address is applied, then 1500 ms of looper time pass so the splash screen's
        // timed hand-off to home can fire before the started Intent is read.
        AppRun.pointAtBackend();
        AppRun.idleFor(1500);

        // getNextStartedActivity removes the recorded Intent from the queue; the splash must both
        // start HomeActivity and finish itself.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Building home from that exact Intent carries over whatever the splash put into it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppRun.idleFor(500);
        assertEquals(HomeActivity.TAB_HOME, home.getCurrentTabIndex());
        assertNull(UserMan.getInstance().getAuthInfo());
        AppRun.screenshot(home, "02-home-guest");
    }

    @Test
    public void cancellingPrivacyClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Refuse is tv_refuse in one layout and btn_cancel_qq in the other.
        visible(root.findViewById(R.id.tv_refuse), root.findViewById(R.id.btn_cancel_qq)).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(!PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Logs in through the app as the login screen does, so that a refresh token is stored. */
    public static void loginWithPassword() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.pointAtBackend();
        // One-element array so the callback lambda can write the code; -1 means no answer yet, and
        // waitFor polls until a code of 0 or more arrives.
        int[] result = {-1};
        // 86 is the country calling code sent with PHONE.
        LoginMan.getIntance().sendLoginWithPasswordRequest(86, PHONE, PASSWORD, (code, msg, data) -> result[0] = code);
        AppRun.waitFor("login", () -> result[0] >= 0);
        assertEquals(0, result[0]);
        // the start screen stays up for a second, then goes on to home: a start that is not the test's
        AppRun.idleFor(1000);
        // Robolectric keeps started Intents in one queue for the app, so this drains the splash's
        // Intent before a caller's own splash is checked.
        while (shadowOf(splash).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Restarts the app process's start-up, as a later launch after consent runs it. */
    private static void restartApp() {
        // authInfo is cleared so the login onCreate restores can only come from the saved store;
        // the backend address is applied again after start-up.
        EduApplication.instance.authInfo = null;
        EduApplication.instance.onCreate();
        AppRun.pointAtBackend();
    }

    @Test
    public void laterStartWithSavedLoginRefreshesAndOpensCurriculum() throws Exception {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        loginWithPassword();
        // An empty default makes a missing token fail the length check below.
        String saved = (String) MySharedPreferencesUtils.get("refreshToken", "");
        assertTrue(saved.length() > 0);
        restartApp();
        assertNotNull("the saved login is restored", UserMan.getInstance().getAuthInfo());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Passes when no dialog was ever shown or the latest one is no longer showing.
        assertNull("no privacy dialog after consent", ShadowDialog.getLatestDialog() == null ? null
                : (ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null));
        // peek leaves the Intent queued so getNextStartedActivity below can still take it.
        AppRun.waitFor("refresh and home", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        // A successful refresh saves a token different from the one saved at login.
        assertTrue("a new refresh token", !saved.equals(MySharedPreferencesUtils.get("refreshToken", "")));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppRun.idleFor(500);
        // With a restored login, home opens on the curriculum tab, not the home tab.
        assertEquals(HomeActivity.TAB_CURRICULUM, home.getCurrentTabIndex());
        AppRun.screenshot(home, "03-home-curriculum");
    }

    @Test
    public void unknownRefreshTokenTakesTheFailurePathAndStillOpensHome() {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        restartApp();
        // Consent is given but no login is restored, and the saved refresh token is one the
        // backend does not know.
        MySharedPreferencesUtils.put("refreshToken", "not-a-token-of-this-server");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.waitFor("home", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        // The failed refresh shows the account-not-exists toast, leaves the user logged out and
        // still starts HomeActivity.
        assertEquals(Global.application.getString(R.string.account_not_exists), ShadowToast.getTextOfLatestToast());
        assertNull(UserMan.getInstance().getAuthInfo());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
