/*
 * Runs app jobs at a landscape tablet configuration, where AppUtil.isPad holds and the app shows
 * login, leave, teacher and share screens as dialogs or dialog fragments. Each test starts from a
 * fresh install. Most tests then reach the home through JobRun.loggedInHome, while the login test
 * walks the splash and the pad login dialog itself. Results are checked in the UI and against the
 * backend, either by reading its lesson rows or by calling the app's API service for an article's
 * likes. The card helper walks the two-week timetable strip, clicking a day until the wanted
 * lesson is listed.
 */
package io.drew.education.jobs;

import static io.drew.education.jobs.JobRun.dialogShowing;
import static io.drew.education.jobs.JobRun.dialogWith;
import static io.drew.education.jobs.JobRun.row;
import static io.drew.education.jobs.JobRun.shownWith;
import static io.drew.education.jobs.JobRun.tab;
import static io.drew.education.jobs.JobRun.tap;
import static io.drew.education.jobs.JobRun.type;
import static io.drew.education.jobs.JobRun.waitForText;
import static io.drew.education.jobs.LessonJobsTest.lessons;
import static io.drew.education.jobs.LessonJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import io.drew.base.Global;
import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.SplashActivity;
import io.drew.education.fragments_pad.DialogFragmentAskForLeave;
import io.drew.education.fragments_pad.VerticalLoginDialogFragment;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AppUtil;
import io.drew.education.util.PrivacyPolicyUtil;
import io.drew.education.util.RetrofitUtil;

/** Jobs on a pad, where the app opens dialogs and dialog fragments in place of the phone's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PadJobsTest {
    /**
     * Credentials typed into the pad login dialog's password page.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "Draw2024";

    @Before
    public void freshInstall() {
        AppRun.freshInstall();
        // Fails early if the configuration qualifiers do not make the app pick its pad layouts,
        // which every test here relies on.
        assertTrue(AppUtil.isPad());
    }

    private static String s(int id) {
        return Global.application.getString(id);
    }

    @Test
    public void guestLogsInFromMineThroughThePadLoginDialog() throws Exception {
        // The privacy policy is marked accepted before the splash screen is built.
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The backend address is set after the splash has run and before the home is built.
        AppRun.pointAtBackend();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRun.idleFor(600);
        tab(home, R.id.lottie_tab_mine);
        // As a guest, the class-hour line opens the login dialog under the tag "login" rather than
        // a new screen.
        tap(JobRun.shown(home, R.id.line_classHour));

        DialogFragment login = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("login");
        assertTrue("the pad login dialog", login instanceof VerticalLoginDialogFragment);
        View root = login.getDialog().getWindow().getDecorView();
        // On first login the country code must be chosen, by picking the "+86" row from the search
        // dialog's list.
        tap(shownWith(root, R.id.bl_choose_area));             // first login: choose the country
        tap(row(dialogWith(R.id.searchView).findViewById(R.id.recycle_view), "+86"));
        ViewPager pager = root.findViewById(R.id.viewPager);
        // Switching without animation lets a short idle lay out the password page.
        pager.setCurrentItem(1, false);                       // the "password" tab
        AppRun.idleFor(300);
        View passField = shownWith(root, R.id.input_pass_view);
        assertNotNull("password field", passField);
        // The phone field and login button are looked up through the password field's parent, so
        // they come from that page and not from another pager page that uses the same ids.
        type(((View) passField.getParent()).findViewById(R.id.input_phone_view), PHONE);
        type(passField, PASSWORD);
        AppRun.screenshot(root, "pad-login-password", "VerticalLoginDialogFragment");
        tap(((View) passField.getParent()).findViewById(R.id.btn_login));
        AppRun.waitFor("logged in", () -> UserMan.getInstance().hasLogined());
        // Logged in is not enough; the dialog fragment must also be removed before the home is
        // used.
        AppRun.waitFor("the login dialog closes", () -> home.getSupportFragmentManager().findFragmentByTag("login") == null);
        AppRun.tapAwayGuides(home);
        waitForText(home, "Anna Chen");   // the home now shows the parent's child
        AppRun.screenshot(home, "pad-login-done");
    }

    // ------------------------------------------------------------------ timetable

    private static JsonElement storedLesson(String lectureId) {
        // Returns the first stored lesson with this lecture id for student 2001, or fails the test
        // if there is none.
        for (JsonElement l : AppRun.backend().table("lessons")) {
            if (lectureId.equals(l.getAsJsonObject().get("lectureId").getAsString())
                    && "2001".equals(l.getAsJsonObject().get("studentId").getAsString())) {
                return l;
            }
        }
        throw new AssertionError("no lesson " + lectureId);
    }

    private static int onLeave(String lectureId) {
        // A row without isApplyVacate counts as 0, not on leave.
        JsonElement v = storedLesson(lectureId).getAsJsonObject().get("isApplyVacate");
        return v == null ? 0 : v.getAsInt();
    }

    /** The card of the lesson on the day shown, after tapping that day in the two-week strip. */
    private static View card(HomeActivity home, String lectureName) {
        // Looks for the lesson among the cards of the day shown; if it is not there, finds the day
        // in the two-week strip that lists it, clicks that day, waits, and searches again.
        RecyclerView week = (RecyclerView) shownWith(home.getWindow().getDecorView(), R.id.recycleView_week);
        RecyclerView days = (RecyclerView) shownWith(home.getWindow().getDecorView(), R.id.recycleView_day);
        List<ScheduleData.ScheduleListBean> today = lessons(days);
        for (int i = 0; i < today.size(); i++) {
            if (lectureName.equals(today.get(i).lectureName)) {
                return LessonJobsTest.row(days, i);
            }
        }
        List<ScheduleData> two = lessons(week);
        for (int i = 0; i < two.size(); i++) {
            for (ScheduleData.ScheduleListBean lesson : two.get(i).scheduleList) {
                if (lectureName.equals(lesson.lectureName)) {
                    // The recursive call then finds the lesson in the newly shown day list.
                    LessonJobsTest.row(week, i).performClick();
                    AppRun.idleFor(300);
                    return card(home, lectureName);
                }
            }
        }
        throw new AssertionError("no lesson " + lectureName + " in the two weeks");
    }

    @Test
    public void askForLeaveOnTheNextLessonThroughThePadDialogThenCancelIt() throws Exception {
        String lesson = "City at Night";   // the next lesson a day or more ahead: leave needs 24 hours
        AppRun.vipParent();   // leave is a VIP's (LessonJobsTest shows the seed's parent offered none)
        HomeActivity home = JobRun.loggedInHome();
        tab(home, R.id.lottie_tab_curriculum);
        // The strip may not yet exist or have an adapter while the tab loads, so both are checked
        // before its days are scanned for the lesson.
        AppRun.waitFor("the two weeks' lessons", () -> {
            View week = shownWith(home.getWindow().getDecorView(), R.id.recycleView_week);
            if (week == null || ((RecyclerView) week).getAdapter() == null) {
                return false;
            }
            for (ScheduleData day : LessonJobsTest.<ScheduleData>lessons((RecyclerView) week)) {
                for (ScheduleData.ScheduleListBean l : day.scheduleList) {
                    if (lesson.equals(l.lectureName)) {
                        return true;
                    }
                }
            }
            return false;
        });
        // The card's leave control opens DialogFragmentAskForLeave for that lesson.
        tap(card(home, lesson).findViewById(R.id.ll_ask_leave));
        AppRun.waitFor("the leave dialog", () -> findDialog(home, DialogFragmentAskForLeave.class) != null);
        View form = findDialog(home, DialogFragmentAskForLeave.class).getDialog().getWindow().getDecorView();
        assertTrue(text(form), text(form).contains(lesson));
        ((EditText) form.findViewById(R.id.tv_leave_reason)).setText("We visit our grandparents this weekend");
        AppRun.screenshot(form, "pad-leave-form", "DialogFragmentAskForLeave");
        tap(form.findViewById(R.id.tv_confirm));
        // Confirming the form brings up the leave rules, which have their own confirm, before the
        // success dialog.
        tap(dialogWith(R.id.ll_check).findViewById(R.id.tv_confirm));   // the leave rules, read
        View done = dialogShowing(s(R.string.leave_successfully));
        tap(done.findViewById(R.id.btn_confirm));
        // l109 is the lecture id of this lesson; its stored row must now read 1.
        assertEquals("the stand-in holds the leave", 1, onLeave("l109"));
        AppRun.waitFor("the form closes", () -> findDialog(home, DialogFragmentAskForLeave.class) == null);
        AppRun.waitFor("the lesson shows the leave", () -> text(card(home, lesson)).contains(s(R.string.asked_leave)));
        AppRun.screenshot(home, "pad-on-leave");

        // cancel it again, as the seed had it
        tap(card(home, lesson).findViewById(R.id.ll_ask_leave));
        // On a lesson already on leave, the same control asks whether to cancel, and a second
        // dialog reports the cancellation.
        tap(dialogShowing(s(R.string.not_cancel_tip)).findViewById(R.id.tv_dialog_confirm));
        tap(dialogShowing(s(R.string.cancel_ok_tip)).findViewById(R.id.btn_confirm));
        assertEquals("the leave is cancelled", 0, onLeave("l109"));
    }

    /**
     * Only a fragment whose dialog exists and is showing counts, so one that is dismissed but
     * still in the manager gives null.
     */
    private static <T extends DialogFragment> T findDialog(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ gallery

    private static int likes(int articleId) {
        // Makes a synchronous API call; any failure, including a null body, fails the test as an
        // AssertionError.
        try {
            return RetrofitUtil.getAppService().getArticleInfo(articleId).execute().body().data.getLikeNum();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void likeAPostInThePadGalleryArticles() throws Exception {
        String owl = ArticleJobsTest.OWL_POST;
        HomeActivity home = JobRun.loggedInHome();
        ArticleJobsTest.openArticles(home);
        // Index 1 is the second tab title, tapped on each visible tab layout.
        for (com.flyco.tablayout.SlidingTabLayout pages : JobRun.all(home.getWindow().getDecorView(), com.flyco.tablayout.SlidingTabLayout.class)) {
            if (pages.isShown()) {
                tap(pages.getTitleView(1));   // the newest posts
            }
        }
        JobRun.settle(home);
        AppRun.screenshot(home, "pad-gallery-articles");
        RecyclerView list = null;
        for (RecyclerView rv : JobRun.all(home.getWindow().getDecorView(), RecyclerView.class)) {
            int[] at = new int[2];
            rv.getLocationOnScreen(at);
            // the list on the pager's page in view (the page beside it is laid out too)
            if (rv.isShown() && at[0] >= 0 && at[0] < home.getWindow().getDecorView().getWidth() && JobRun.row(rv, owl) != null) {
                // The last list that matches is kept.
                list = rv;
            }
        }
        assertNotNull("the articles list", list);
        int before = likes(601);   // the owl post, which no other test likes
        tap(JobRun.scrollTo(home, list, owl).findViewById(R.id.tv_like));
        // The like must raise the server's count by exactly one.
        AppRun.waitFor("the like", () -> likes(601) == before + 1);
        AppRun.screenshot(home, "pad-gallery-liked");

        // the post shared as an image: the pad's card goes to the chooser and the album
        tap(JobRun.scrollTo(home, list, owl).findViewById(R.id.iv_share));
        // Sharing shows a card dialog, whose view is passed on to save the image and open the
        // chooser.
        View card = JobRun.dialogView();
        AppRun.screenshot(card, "pad-gallery-share-card", "ShareImageDialog");
        WorksJobsTest.moreAndSave(home, card);
    }

    // ------------------------------------------------------------------ teachers

    /** A home teacher opens in a dialog; a turn of the screen brings back the same teacher. */
    @Test
    public void aHomeTeachersProfileStaysThroughATurn() throws Exception {
        HomeActivity home = JobRun.loggedInHome();
        tab(home, R.id.lottie_tab_home);
        waitForText(home, "Sophie");
        // The teacher is opened by tapping their row in whichever list shows their name.
        tap(row(JobRun.listWith(home, "Sophie"), "Sophie"));
        String about = "Sophie paints outdoors";
        AppRun.waitFor("the profile", () -> JobRun.shows(JobRun.dialogView(), about));
        // Rebuilding the activity stands in for a screen turn; the dialog fragment must be
        // restored under the tag "homeTeacher" and show the same profile text.
        HomeActivity turned = JobRun.rebuilt(home);
        DialogFragment profile = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("homeTeacher");
        assertNotNull("the profile dialog is back", profile);
        AppRun.waitFor("the same teacher", () -> JobRun.shows(profile.getDialog().getWindow().getDecorView(), about));
        AppRun.screenshot(profile.getDialog().getWindow().getDecorView(), "pad-teacher-turned", "TeacherInfoDialogFragment");
    }
}
