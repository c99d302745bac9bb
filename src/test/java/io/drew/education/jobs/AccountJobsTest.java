/*
 * Walks account tasks from the Mine tab through the real screens in Robolectric, against a local
 * backend whose data the tests read and edit through AppRun.backend(). Most tests start from
 * mineTab, which logs in through JobRun and waits until the Mine tab shows the logged-in user. The
 * login tests instead begin logged out, where tapping a Mine row opens the login screen. JobRun's
 * static helpers tap, type, find shown dialogs and list rows, and take the activity a screen
 * started. The backend keeps its data across the run, so tests that change the password or the
 * offered version put them back in a finally block.
 */
package io.drew.education.jobs;

import static io.drew.education.jobs.JobRun.dialogShowing;
import static io.drew.education.jobs.JobRun.dialogWith;
import static io.drew.education.jobs.JobRun.opened;
import static io.drew.education.jobs.JobRun.row;
import static io.drew.education.jobs.JobRun.shownWith;
import static io.drew.education.jobs.JobRun.tap;
import static io.drew.education.jobs.JobRun.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.drew.education.AppRun;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.ActivityCourseUseDetails;
import io.drew.education.activitys.ActivityLoginHelp;
import io.drew.education.activitys.ActivityModifyPass;
import io.drew.education.activitys.EditNickNameActivity;
import io.drew.education.activitys.FeedbackActivity;
import io.drew.education.activitys.FragmentsContainerActivity;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.MyClassHourActivity;
import io.drew.education.activitys.MyPointsActivity;
import io.drew.education.activitys.PointsDetailsActivity;
import io.drew.education.activitys.SettingsActivity;
import io.drew.education.activitys.SplashActivity;
import io.drew.education.activitys.UserProfileActivity;
import io.drew.education.activitys.VerticalLoginActivity;
import io.drew.education.dialog.UpdateDialog;
import io.drew.education.logic.UserMan;
import io.drew.education.util.PrivacyPolicyUtil;
import io.drew.education.util.StringUtil;

/**
 * The account jobs a person does from the Mine tab on a phone (login, password, logout, child,
 * nickname, settings, feedback, update check, class hours, logistics, live orders, points),
 * each driven through the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AccountJobsTest {
    /**
     * The tests treat backend user 1001 as this phone's account, with PASSWORD as its seeded
     * password.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "Draw2024";

    @Before
    public void freshInstall() {
        AppRun.freshInstall();
        // Consent is given up front, so no privacy dialog gets in the way of any test.
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
    }

    // ------------------------------------------------------------------ shared steps

    /** Logs in as the login screen does, then opens Home and its Mine tab. */
    private static HomeActivity mineTab() {
        HomeActivity home = JobRun.loggedInHome();
        home.findViewById(R.id.lottie_tab_mine).performClick();
        // The tab is ready only when its index is TAB_MINE and the logged-in user's name has been
        // rendered.
        AppRun.waitFor("Mine tab with the user", () -> home.getCurrentTabIndex() == HomeActivity.TAB_MINE
                && AppRun.visibleText(home).contains("Lisa"));
        return home;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so callers always get a string to
        // compare or print.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static JsonArray backendTable(String name) {
        // Reads a named table straight from the backend's data, not through the app.
        return AppRun.backend().table(name);
    }

    private static JsonElement backendUser(String id) {
        // Linear search of the users table by string id; it returns null when nothing matches, so
        // callers that chain getAsJsonObject rely on the id existing.
        for (JsonElement u : backendTable("users")) {
            if (id.equals(u.getAsJsonObject().get("id").getAsString())) return u;
        }
        return null;
    }

    // ------------------------------------------------------------------ login

    @Test
    public void logInWithTheSmsCodeTheServerSent() throws Exception {
        // Start-up runs before the backend address is set, and the splash's hand-off to home is
        // checked through JobRun.started on the home built below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.pointAtBackend();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        JobRun.started(home, HomeActivity.class);          // the start screen goes on to the home
        tap(home.findViewById(R.id.lottie_tab_mine));
        tap(home.findViewById(R.id.line_feedback));       // any row while logged out asks for a login
        VerticalLoginActivity login = opened(home, VerticalLoginActivity.class);

        tap(login.findViewById(R.id.bl_choose_area));      // first login: choose the country
        View countries = dialogWith(R.id.searchView);
        AppRun.screenshot(countries, "acct-login-country", "ChooseCountryDialog");
        // Picks the row whose text holds +86; the chosen code then shows beside the phone field.
        tap(row(countries.findViewById(R.id.recycle_view), "+86"));
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_input_area_code)).getText().toString());

        type(login.findViewById(R.id.input_phone_view), PHONE);
        // Records the last code before the request, so the wait below needs a new and different
        // code, not one left by an earlier test.
        String before = AppRun.backend().lastSmsCode(PHONE);
        tap(login.findViewById(R.id.btn_next));
        AppRun.waitFor("the code", () -> AppRun.backend().lastSmsCode(PHONE) != null
                && !AppRun.backend().lastSmsCode(PHONE).equals(before));
        // The code is typed from the backend's record, as a person would copy it from the message.
        type(login.findViewById(R.id.ll_verify), AppRun.backend().lastSmsCode(PHONE));
        AppRun.screenshot(login, "acct-login-code");
        tap(login.findViewById(R.id.btn_login));
        AppRun.waitFor("logged in", () -> UserMan.getInstance().hasLogined());
        AppRun.idleFor(500);
        assertTrue("the login screen closes", login.isFinishing());
        assertEquals(PHONE, UserMan.getInstance().getUserInfo().getPhone());
        // Login stores the chosen area code 86 under KEY_LAST_CHOOSE_PHONE_AREA_CODE; the default
        // -1 would mean nothing was saved.
        assertEquals(86, io.drew.education.util.LocalStorage.getInt(io.drew.education.util.LocalStorage.KEY_LAST_CHOOSE_PHONE_AREA_CODE, -1));
    }

    @Test
    public void logInWithThePassword() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.pointAtBackend();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        JobRun.started(home, HomeActivity.class);          // the start screen goes on to the home
        tap(home.findViewById(R.id.lottie_tab_mine));
        // The class-hours row also asks a logged-out user to log in.
        tap(home.findViewById(R.id.line_classHour));
        VerticalLoginActivity login = opened(home, VerticalLoginActivity.class);
        TextView help = login.findViewById(R.id.tv_help);
        assertEquals(login.getString(R.string.help), help.getText().toString());
        tap(help);
        // Help must start ActivityLoginHelp; the test then goes on in the same login screen.
        JobRun.started(login, ActivityLoginHelp.class);
        tap(login.findViewById(R.id.bl_choose_area));
        tap(row(dialogWith(R.id.searchView).findViewById(R.id.recycle_view), "+86"));

        ViewPager pager = login.findViewById(R.id.viewPager);
        // Page 1 is the password tab, set without animation so a short idle is enough for its
        // layout.
        pager.setCurrentItem(1, false);                       // the "password" tab
        AppRun.idleFor(300);
        // Both pages may hold input_phone_view and btn_login. The shown password field is found
        // first, and its parent is searched for the matching phone field and button.
        View phoneField = shownWith(login.getWindow().getDecorView(), R.id.input_pass_view);
        type(((View) phoneField.getParent()).findViewById(R.id.input_phone_view), PHONE);
        type(phoneField, PASSWORD);
        AppRun.screenshot(login, "acct-login-password");
        tap(((View) phoneField.getParent()).findViewById(R.id.btn_login));
        AppRun.waitFor("logged in", () -> UserMan.getInstance().hasLogined());
        AppRun.idleFor(500);
        assertTrue("the login screen closes", login.isFinishing());
    }

    // ------------------------------------------------------------------ password, log-out, child and profile

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.line_change_pass));
        ActivityModifyPass modify = opened(home, ActivityModifyPass.class);

        // A wrong old password shows an info dialog with the error text and keeps the old-password
        // step on screen.
        type(modify.findViewById(R.id.input_pass), "wrong-pass");
        tap(modify.findViewById(R.id.btn_next));
        View wrong = dialogWith(R.id.tv_content);
        String said = AppRun.screenshot(wrong, "acct-change-pass-wrong", "info dialog");
        assertTrue(said, said.contains("Wrong phone number or password"));
        tap(wrong.findViewById(R.id.btn_confirm));
        assertNotNull("still asks for the old password", shownWith(modify.getWindow().getDecorView(), R.id.input_pass));

        type(modify.findViewById(R.id.input_pass), PASSWORD);
        tap(modify.findViewById(R.id.btn_next));
        // The right old password moves to the step with the two new-password fields.
        AppRun.waitFor("new password step", () -> shownWith(modify.getWindow().getDecorView(), R.id.input_pass1) != null);
        type(modify.findViewById(R.id.input_pass1), "Paint2025");
        type(modify.findViewById(R.id.input_pass2), "Paint2025");
        AppRun.screenshot(modify, "acct-change-pass");
        tap(modify.findViewById(R.id.btn_next));
        try {
            // Success is checked in backend user 1001's record; the success dialog is then
            // confirmed and the screen must close.
            AppRun.waitFor("the password changed", () -> "Paint2025".equals(backendUser("1001").getAsJsonObject().get("password").getAsString()));
            tap(dialogShowing(StringUtil.getTranslate(R.string.pass_modify_succ)).findViewById(R.id.btn_confirm));
            AppRun.waitFor("the screen closes", modify::isFinishing);
        } finally {
            // The stand-in lives for the whole run: put the seed's password back for the other tests.
            java.util.Map<String, Object> back = new java.util.HashMap<>();
            back.put("oldPassword", "Paint2025");
            back.put("newPassword", PASSWORD);
            // The reset runs synchronously through the app's own service, so it finishes before
            // the next test starts.
            io.drew.education.util.RetrofitUtil.getAppService()
                    .resetPassword(io.drew.education.util.RetrofitUtil.convertMapToRequestBody(back)).execute();
        }
    }

    @Test
    public void logOutFromMine() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.line_logout));
        View sure = dialogWith(R.id.tv_dialog_confirm);
        AppRun.screenshot(sure, "acct-logout", "SureDialog");
        // Confirming logs out at once and detaches the dialog; home then opens the login screen.
        tap(sure.findViewById(R.id.tv_dialog_confirm));
        assertFalse(UserMan.getInstance().hasLogined());
        assertFalse(sure.isAttachedToWindow());
        opened(home, VerticalLoginActivity.class);
    }

    @Test
    public void switchChild() throws Exception {
        HomeActivity home = mineTab();
        assertTrue(AppRun.visibleText(home).contains("Anna"));
        tap(home.findViewById(R.id.iv_changeBaby_scroll));
        View kids = dialogWith(R.id.gridView);
        GridView grid = kids.findViewById(R.id.gridView);
        AppRun.screenshot(kids, "acct-kids", "kid sheet");
        // Position 1 is the second kid. performItemClick goes through the grid's click listener as
        // a tap would, and confirming applies the choice, so the kid id becomes 2002.
        View tom = grid.getChildAt(1);
        grid.performItemClick(tom, 1, grid.getItemIdAtPosition(1));
        tap(kids.findViewById(R.id.btn_confirm));
        assertEquals("2002", UserMan.getInstance().getKidId());
        AppRun.waitFor("Mine shows Tom", () -> AppRun.visibleText(home).contains("Tom"));
    }

    @Test
    public void editNickname() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.ll_nickname));
        UserProfileActivity profile = opened(home, UserProfileActivity.class);
        tap(profile.findViewById(R.id.relay_nickname));
        EditNickNameActivity edit = opened(profile, EditNickNameActivity.class);
        type(edit.findViewById(R.id.et_nicknake), "Lisa C.");
        AppRun.screenshot(edit, "acct-nickname");
        tap(edit.findViewById(R.id.btn_submit));
        // The new nickname must reach backend user 1001, close the editor and show on the Mine
        // tab.
        AppRun.waitFor("saved", () -> "Lisa C.".equals(backendUser("1001").getAsJsonObject().get("nickname").getAsString()));
        AppRun.waitFor("closed", edit::isFinishing);
        AppRun.waitFor("Mine shows it", () -> AppRun.visibleText(home).contains("Lisa C."));
        AppRun.screenshot(home, "acct-mine-nickname");
    }

    @Test
    public void changePhoneStepOneChecksTheOldNumber() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.ll_nickname));
        UserProfileActivity profile = opened(home, UserProfileActivity.class);
        tap(profile.findViewById(R.id.relay_phone));
        FragmentsContainerActivity change = opened(profile, FragmentsContainerActivity.class);
        assertEquals(change.getString(R.string.get_veri_code), ((TextView) change.findViewById(R.id.tv_getCode)).getText().toString());
        View send = change.findViewById(R.id.btn_send_code);
        // A width above 0 shows the Get code button was laid out, not only inflated; the code row
        // stays hidden until a code is sent.
        assertTrue("the Get code button has a width", send.getWidth() > 0);
        assertFalse("no code row before a code is sent", change.findViewById(R.id.et_code).isShown());
        AppRun.screenshot(change, "acct-change-phone");
        String before = AppRun.backend().lastSmsCode(PHONE);
        tap(send);
        AppRun.waitFor("the code", () -> AppRun.backend().lastSmsCode(PHONE) != null && !AppRun.backend().lastSmsCode(PHONE).equals(before));
        // Sending a code swaps the send button for the code row.
        AppRun.waitFor("the code row", () -> change.findViewById(R.id.et_code).isShown() && !send.isShown());
        AppRun.screenshot(change, "acct-change-phone-code");
        type(change.findViewById(R.id.et_code), AppRun.backend().lastSmsCode(PHONE));
        tap(change.findViewById(R.id.btn_code_check));
        // A correct code moves to step 2, binding a new number, where the number row is back and
        // the code row is hidden.
        AppRun.waitFor("step 2", () -> AppRun.visibleText(change).contains(change.getString(R.string.bind_new_number)));
        assertTrue("the number row again", send.isShown() && !change.findViewById(R.id.et_code).isShown());
    }

    // ------------------------------------------------------------------ settings, feedback and updates

    @Test
    public void settingsOpenFromMine() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.iv_setting));
        SettingsActivity settings = opened(home, SettingsActivity.class);
        String text = AppRun.screenshot(settings, "acct-settings");
        // The settings screen must show the version string 3.5.1.3.
        assertTrue(text, text.contains("3.5.1.3"));
        assertTrue(settings.findViewById(R.id.btn_logout).isShown());
    }

    @Test
    public void sendFeedback() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.line_feedback));
        FeedbackActivity feedback = opened(home, FeedbackActivity.class);
        ViewGroup labels = feedback.findViewById(R.id.labelsView);
        // The fourth label is selected; the test later checks that this label's text reached the
        // feedback table together with the message.
        tap(labels.getChildAt(3));
        type(feedback.findViewById(R.id.et_content), "The app is easy to use.");
        AppRun.screenshot(feedback, "acct-feedback");
        tap(feedback.findViewById(R.id.btn_submit));
        AppRun.waitFor("the server holds it", () -> backendTable("feedback").toString().contains("The app is easy to use."));
        String tag = ((TextView) labels.getChildAt(3)).getText().toString();
        assertTrue(backendTable("feedback").toString().contains(tag));
    }

    @Test
    public void checkForUpdatesSaysNewest() throws Exception {
        HomeActivity home = mineTab();
        // Clears earlier toasts so only the answer to this tap can match.
        ShadowToast.reset();
        tap(home.findViewById(R.id.line_checkUpdate));
        AppRun.waitFor("the answer", () -> StringUtil.getTranslate(R.string.already_last_version2).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkForUpdatesInstallsTheNewerVersion() throws Exception {
        HomeActivity home = mineTab();
        String[] seed = new String[2];   // the version and the APK's address the stand-in offers
        AppRun.backend().edit(db -> {
            seed[0] = db.getAsJsonObject("version").get("version").getAsString();
            seed[1] = db.getAsJsonObject("version").get("url").getAsString();
            db.getAsJsonObject("version").addProperty("version", "3.6.0.0");
        });
        try {
            tap(home.findViewById(R.id.line_checkUpdate));
            View offer = dialogShowing("3.6.0.0");   // the home's own silent check may offer it too
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            tap(offer.findViewById(R.id.tv_dialog_confirm));
            // Confirming must start an ACTION_VIEW Intent typed as an APK. The file it points to
            // is read through the content resolver and compared byte for byte with what the URL
            // serves.
            Intent install = JobRun.started(home, "the installer", next -> Intent.ACTION_VIEW.equals(next.getAction()));
            assertEquals("application/vnd.android.package-archive", install.getType());
            byte[] served = okio.Okio.buffer(okio.Okio.source(new java.net.URL(seed[1]).openStream())).readByteArray();
            assertArrayEquals(served, okio.Okio.buffer(okio.Okio.source(home.getContentResolver().openInputStream(install.getData()))).readByteArray());
        } finally {
            // Puts the seeded version back even when the test fails, since the backend data
            // outlives this test.
            AppRun.backend().edit(db -> db.getAsJsonObject("version").addProperty("version", seed[0]));
        }
    }

    // ------------------------------------------------------------------ class hours, orders and points

    @Test
    public void classHoursShowThePackages() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.line_classHour));
        MyClassHourActivity hours = opened(home, MyClassHourActivity.class);
        // The validity label appears only once the packages have loaded.
        AppRun.waitFor("packages", () -> AppRun.visibleText(hours).contains(StringUtil.getTranslate(R.string.validity_period)));
        String text = AppRun.screenshot(hours, "acct-class-hours");
        for (JsonElement p : backendTable("packages")) {
            com.google.gson.JsonObject pkg = p.getAsJsonObject();
            // For each package of student 2001, the screen must show the validity label followed
            // by the first ten characters of validityDate, and its class hours in brackets.
            if ("2001".equals(pkg.get("studentId").getAsString())) {
                String until = StringUtil.getTranslate(R.string.validity_period) + pkg.get("validityDate").getAsString().substring(0, 10);
                assertTrue(until + " in " + text, text.contains(until));
                assertTrue(text.contains("[" + pkg.get("classHours").getAsInt() + "]"));
            }
        }
        // a package's usage: each use is a row of its own height
        tap(JobRun.shown(hours, R.id.tv_view_details));
        // turned: the rebuilt page shows the same package's usage
        ActivityCourseUseDetails usage = JobRun.rebuilt(opened(hours, ActivityCourseUseDetails.class));
        androidx.recyclerview.widget.RecyclerView rows = usage.findViewById(R.id.rv_details);
        // Rows are ready once the first child has a course-name view.
        AppRun.waitFor("the usage rows", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_course_name) != null);
        AppRun.screenshot(usage, "acct-class-hours-usage");
        // A row must be shorter than a quarter of the window's height, so each use sits in a row
        // of its own and does not fill the screen.
        assertTrue("a row below the screen's height", rows.getChildAt(0).getHeight() < usage.getWindow().getDecorView().getHeight() / 4);
    }

    @Test
    public void expressDialogShowsTheTrackingNumber() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.line_express));
        View d = dialogWith(R.id.tv_code_express);
        String text = AppRun.screenshot(d, "acct-express", "express dialog");
        // The tracking number and the street address both come from the backend's seeded data.
        assertTrue(text, text.contains("SF2048000123"));
        assertTrue(text, text.contains("88 Garden Road"));
    }

    @Test
    public void liveOrdersListed() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.line_my_live_order));
        FragmentsContainerActivity orders = opened(home, FragmentsContainerActivity.class);
        AppRun.waitFor("orders", () -> AppRun.visibleText(orders).contains("24 live lessons"));
        String text = AppRun.screenshot(orders, "acct-live-orders");
        // The live-order price is shown with two decimals.
        assertTrue(text, text.contains("4800.00"));
    }

    @Test
    public void pointsBalanceAndDetails() throws Exception {
        // Only logs in; MyPointsActivity is built directly, not reached through the Mine tab.
        JobRun.loggedInHome();
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        // The expected balance is summed from user 1001's pointLog, where cost entries subtract
        // their value and every other kind adds it. For example, earnings of 100 and 30 with one
        // cost of 80 give 50.
        int total = 0;
        for (JsonElement p : backendTable("pointLog")) {
            com.google.gson.JsonObject o = p.getAsJsonObject();
            if ("1001".equals(o.get("userId").getAsString())) {
                total += ("cost".equals(o.get("kind").getAsString()) ? -1 : 1) * o.get("value").getAsInt();
            }
        }
        String balance = String.valueOf(total);
        AppRun.waitFor("balance " + balance, () -> balance.equals(((TextView) points.findViewById(R.id.tv_point_sum)).getText().toString()));
        AppRun.screenshot(points, "acct-points");
        tap(points.findViewById(R.id.tv_more));
        PointsDetailsActivity details = opened(points, PointsDetailsActivity.class);
        // the earned tab and, beside it, the spent one
        AppRun.waitFor("details", () -> AppRun.visibleText(details).contains("Share a post")
                && AppRun.visibleText(details).contains("Exchanged a sketchbook"));
        AppRun.screenshot(details, "acct-points-details");
        // The spent entry may be in any list of the details page, so every RecyclerView under the
        // window is searched and the first match is kept.
        View spent = null;
        for (androidx.recyclerview.widget.RecyclerView list : JobRun.all(details.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class)) {
            spent = spent != null ? spent : JobRun.row(list, "Exchanged a sketchbook");
        }
        // A cost row shows its value with a minus sign.
        assertTrue("the 80 points spent show as -80", JobRun.shows(spent, "-80"));
    }
}
