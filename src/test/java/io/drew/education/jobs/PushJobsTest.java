/*
 * Checks that tapping a push notification opens the screen its action names, and that a home
 * screen started with a push body lacking an action still opens. Each simulated tap builds a JSON
 * payload from an action type and a URL, passes it to the Umeng helper's click delivery, and reads
 * back the next activity the application started. Consent and push set-up must come before any
 * tap.
 */
package io.drew.education.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kado.umenglibrary.UmengHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.drew.base.Global;
import io.drew.education.AppRun;
import io.drew.education.EduApplication;
import io.drew.education.StartTest;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.MyWorksActivity;
import io.drew.education.activitys.SplashActivity;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.util.PrivacyPolicyUtil;
import io.drew.education.util.PushHelper;

/** A tap on a push notification, while the app is in the background, opens what its action names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PushJobsTest {

    /**
     * Splices action and url into the payload without escaping, so neither may hold a quote or a
     * backslash; both keys are always present, even with an empty url.
     */
    private static Intent click(String action, String url) {
        UmengHelper.getInstance().deliverNotificationClick("{\"action_type\":\"" + action + "\",\"action_url\":\"" + url + "\"}");
        // Taking the intent off the queue means each call sees only what its own tap started; the
        // result is null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void notificationClicksOpenTheirPages() {
        AppRun.freshInstall();
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        Global.activityContext = null;   // no screen of this run's app has been opened
        PushHelper.getInstance().initPush(EduApplication.instance);   // what the SDK set-up runs after consent

        Intent inner = click("go_inner_url", "https://h5.example/news");
        assertEquals(WebViewActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals("https://h5.example/news", inner.getStringExtra("url"));
        assertTrue(inner.getBooleanExtra("fromPush", false));

        // An outside URL becomes a VIEW intent carrying the URL as its data, so the system picks
        // the app and no component is checked.
        Intent browser = click("go_out_url", "https://www.example/offer");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example/offer", browser.getDataString());

        assertEquals(SplashActivity.class.getName(), click("go_app_home", "").getComponent().getClassName());
        assertEquals(MyWorksActivity.class.getName(), click("go_update_product", "").getComponent().getClassName());

        // a payload naming no action, or JSON null, opens nothing
        UmengHelper.getInstance().deliverNotificationClick("{\"action_url\":\"https://h5.example/news\"}");
        UmengHelper.getInstance().deliverNotificationClick("null");
        // One null check covers both deliveries above: had either started a screen, its intent
        // would still be waiting in the queue here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A home opened from a push whose custom part names no action, or is JSON null, shows as usual. */
    @Test
    public void homeFromPushWithoutActionOpensAsUsual() throws Exception {
        AppRun.freshInstall();
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        StartTest.loginWithPassword();
        // Covers two cases: a custom object with a URL but no action_type, and JSON null, which
        // serialises as "custom":null in the body.
        for (Object custom : new Object[]{"{\"action_url\":\"x\"}", JSONObject.NULL}) {
            String body = new JSONObject().put("body", new JSONObject().put("custom", custom)).toString();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                    .putExtra("push_message_body", body);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
            // Idling lets the home screen's deferred start-up work run before checking that it did
            // not close itself.
            AppRun.idleFor(600);
            assertFalse(home.isFinishing());
        }
    }
}
