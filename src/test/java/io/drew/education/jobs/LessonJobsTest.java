/*
 * Exercises a parent's lesson screens, starting from the Curriculum tab, in Robolectric. Each test
 * begins with freshInstall. openCurriculum then gives consent, marks the guide flags seen, logs
 * in, builds HomeActivity and waits for today's lesson cards. Activities the app starts are
 * captured as intents through JobRun.started or nextStartedForResult and built by hand with
 * Robolectric, with the screen underneath paused to mimic navigation. Rows are found from
 * BaseQuickAdapter data, then scrolled to and laid out to get their views. Some tests change
 * server state with AppRun.vipParent or AppRun.paid, then log in or refresh again so the app reads
 * it.
 */
package io.drew.education.jobs;

import static io.drew.education.jobs.JobRun.dialogShowing;
import static io.drew.education.jobs.JobRun.dialogWith;
import static io.drew.education.jobs.JobRun.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.StartTest;
import io.drew.education.activitys.ActivityAskForLeave;
import io.drew.education.activitys.ActivityVideoPlayer;
import io.drew.education.activitys.ClassFeedBackActivity;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.activitys.MyLecturesActivity;
import io.drew.education.logic.GuideMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.KidLectureData;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.service.bean.response.MyLectures;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.sdk.SDKInitHelper;
import io.drew.education.util.PrivacyPolicyUtil;
import io.drew.education.view.ShareVideoPlayer;

/**
 * The lesson jobs of a logged-in parent whose child Anna has lessons, started from the Curriculum
 * tab of HomeActivity as the program starts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LessonJobsTest {

    /**
     * Kept so that a test can pause home while a screen built on top of it runs, then resume it;
     * openCurriculum replaces it on each call.
     */
    private ActivityController<HomeActivity> homeRun;
    private HomeActivity home;
    /**
     * Set only by openAllLessons; paused while a replay or video screen is in front, and resumed
     * when that screen is destroyed.
     */
    private ActivityController<MyLecturesActivity> allRun;
    /**
     * The cards of the selected day (today until a day of the strip is clicked); its data is a
     * list of ScheduleData.ScheduleListBean.
     */
    private RecyclerView days;
    /**
     * The two-week day strip; each ScheduleData item carries isToday and scheduleNum, which the
     * timetable test scans.
     */
    private RecyclerView week;

    /**
     * Only the install reset runs before each test; login is left to openCurriculum, because some
     * tests make the parent a VIP before logging in.
     */
    @Before
    public void freshInstall() {
        AppRun.freshInstall();
    }

    /** Logs in, opens Home and its Curriculum tab, and waits for today's lessons. */
    private void openCurriculum() {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        SDKInitHelper.getInstance().init();   // what the consent's confirm starts
        // Sets guide flags 0 through 63 true, so no first-use guide covers the cards or intercepts
        // clicks.
        for (int i = 0; i < 64; i++) {
            GuideMan.getIntance().markFlagTrue(i); // a parent who has seen the first-use guides
        }
        StartTest.loginWithPassword();
        // A new home is built on every call, so a second openCurriculum in one test logs in again
        // and replaces homeRun and home.
        homeRun = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeRun.get();
        home.findViewById(R.id.lottie_tab_curriculum).performClick();
        AppRun.idleFor(600);
        days = home.findViewById(R.id.recycleView_day);
        week = home.findViewById(R.id.recycleView_week);
        // Polls until the day list has an adapter whose data holds at least one lesson; the card
        // helpers index into that data.
        AppRun.waitFor("today's lessons", () -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0
                && lessons(days).size() > 0);
        // Drains every intent started so far, so that later started and nextStartedForResult calls
        // see only the starts caused by the test's own clicks.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up's own screens (the splash went on to home)
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> lessons(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Scrolls the list to the row and returns it, as a person scrolls to a lesson card. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a scroll; measuring and laying out the list at its
        // current size makes it bind the row, so the view holder lookup below can find it.
        list.scrollToPosition(position);
        AppRun.idleFor(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Returns null when the position has not been laid out, which the assertion turns into a
        // failure that names the row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    /** The card of today's (or the chosen day's) lesson of that name. */
    private View card(String lectureName) {
        // Matches lectureName exactly against the adapter data and returns the row at the first
        // matching index.
        List<ScheduleData.ScheduleListBean> list = lessons(days);
        for (int i = 0; i < list.size(); i++) {
            if (lectureName.equals(list.get(i).lectureName)) {
                return row(days, i);
            }
        }
        throw new AssertionError("no lesson " + lectureName + " on the day shown");
    }

    /** The text the view shows, in order. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Skips any view that is not VISIBLE (INVISIBLE or GONE) along with its whole subtree, and
     * leaves out empty texts, so hidden buttons never appear in the collected string.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Formats a string resource through home, so expected texts follow the app's own wording and
     * format arguments.
     */
    private String s(int id, Object... args) {
        return home.getString(id, args);
    }

    @Test
    public void timetableShowsTheChildsLessonsWithActionsByState() throws Exception {
        // Must come before openCurriculum, because the VIP status is taken from the login that
        // openCurriculum performs.
        AppRun.vipParent();   // leave and the painting tools are a VIP's
        openCurriculum();
        AppRun.screenshot(home, "lesson-c1-timetable-today");
        // whos_lectures is formatted with the child's name, which proves the timetable belongs to
        // the seeded child.
        assertTrue(AppRun.visibleText(home).contains(s(R.string.whos_lectures, "Anna Chen")));

        // today: the lesson in progress can be entered; the next one counts down and can still be left
        String now = text(card("Flying Kites"));
        assertTrue(now, now.contains(s(R.string.enter_classroom)));
        assertFalse(now, now.contains(s(R.string.ask_for_leave2)));
        String next = text(card("Dinosaur Valley"));
        assertTrue(next, next.contains("Class opens in"));
        assertTrue(next, next.contains(s(R.string.ask_for_leave2)));
        assertTrue(next, next.contains(s(R.string.view_tools)));

        // the latest earlier day with a lesson: a finished lesson offers replay, rating and sharing
        List<ScheduleData> two = lessons(week);
        // today stays -1 until the strip's isToday day is reached; past is updated only while
        // today is still -1, so it ends as the last day with lessons before today. For example,
        // lessons on days 1 and 3 with today at day 5 give past = 3.
        int today = -1;
        int past = -1;
        for (int i = 0; i < two.size(); i++) {
            if (two.get(i).isToday == 1) today = i;
            if (today < 0 && two.get(i).scheduleNum > 0) past = i;
        }
        // past stays -1 when no earlier day in the strip has lessons, so the finished-lesson
        // checks are skipped in that case.
        if (past < 0) {
            return;   // a Monday: the two weeks start today, nothing of them is over yet
        }
        // Clicking the day reloads the day list, and row 0 is then that day's first lesson.
        row(week, past).performClick();
        AppRun.idleFor(100);
        View over = row(days, 0);
        String done = text(over);
        AppRun.screenshot(home, "lesson-c1-timetable-past-day");
        assertTrue(done, done.contains(s(R.string.view_replay)));
        assertTrue(done, done.contains(s(R.string.comment_lecture)));
        assertFalse(done, done.contains(s(R.string.enter_classroom)));
        assertFalse(done, done.contains(s(R.string.ask_for_leave2)));
    }

    /** The names of the lessons listed on the page the pager shows (or is moving to). */
    private static String currentPage(ViewPager pager) {
        // The shown page is the child whose left edge equals the current item times the pager
        // width; for example, with width 1080 and item 1, it is the child at left 1080.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                StringBuilder names = new StringBuilder();
                for (Object o : lessons(page.findViewById(R.id.article_recycleView))) {
                    names.append('[').append(((MyLectures.RecordsBean) o).lectureName).append("] ");
                }
                return names.toString();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The view showing exactly this text, to tap it. */
    static View withText(View root, String wanted) {
        // Matches the whole text with contentEquals, not contains, and only on a shown view; the
        // search is depth-first and returns the first hit.
        if (root instanceof TextView && wanted.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void viewAllListsFinishedAndComingLessons() throws Exception {
        openCurriculum();
        home.findViewById(R.id.btn_view_all).performClick();
        // Skips any other starts until MyLecturesActivity, then builds that activity from the
        // captured intent.
        Intent started = started(home, MyLecturesActivity.class);
        Activity all = Robolectric.buildActivity(MyLecturesActivity.class, started).setup().get();
        ViewPager pager = all.findViewById(R.id.viewPager);
        // Polls until the first (finished) page lists Autumn Forest, because its data arrives
        // asynchronously.
        AppRun.waitFor("finished lessons", () -> currentPage(pager).contains("Autumn Forest"));
        AppRun.screenshot(all, "lesson-c3-all-finished");
        String finished = currentPage(pager);
        assertTrue(finished, finished.contains("Night Market Lanterns"));
        assertFalse(finished, finished.contains("City at Night"));

        ((View) withText(all.findViewById(R.id.tab), s(R.string.coming_soon)).getParent()).performClick();
        AppRun.waitFor("coming lessons", () -> currentPage(pager).contains("Dinosaur Valley"));
        AppRun.screenshot(all, "lesson-c3-all-coming");
        String coming = currentPage(pager);
        assertTrue(coming, coming.contains("City at Night"));
        assertFalse(coming, coming.contains("Night Market Lanterns"));
    }

    /** Taps the day of the two-week strip that holds this lesson. */
    private void showDayOf(String lectureName) {
        // Scans every day's scheduleList for the name and clicks the first day holding it, so that
        // the day list shows that lesson's card.
        List<ScheduleData> two = lessons(week);
        for (int i = 0; i < two.size(); i++) {
            for (ScheduleData.ScheduleListBean lesson : two.get(i).scheduleList) {
                if (lectureName.equals(lesson.lectureName)) {
                    row(week, i).performClick();
                    AppRun.idleFor(100);
                    return;
                }
            }
        }
        throw new AssertionError("no lesson " + lectureName + " in the two weeks");
    }

    /** Waits for home to start this activity for a result. */
    private ShadowActivity.IntentForResult nextStartedForResult(Class<?> wanted) {
        // Consumes started-for-result records one at a time, dropping those aimed at other
        // classes, until the wanted class appears.
        ShadowActivity.IntentForResult[] found = {null};
        AppRun.waitFor("home starts " + wanted.getSimpleName(), () -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(home).getNextStartedActivityForResult()) != null) {
                if (wanted.getName().equals(next.intent.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void askForLeaveOnAComingLessonThenCancelIt() throws Exception {
        openCurriculum();
        showDayOf("City at Night");
        // the seed's parent is no VIP: no leave, and a preview video in place of the painting tools
        String plain = text(card("City at Night"));
        assertFalse(plain, plain.contains(s(R.string.ask_for_leave2)));
        assertTrue(plain, plain.contains(s(R.string.view_preview_video)));
        AppRun.vipParent();   // made a VIP by test code, read at the next login
        // Logs in again so that the app reads the VIP status; homeRun and home now refer to a new
        // HomeActivity.
        openCurriculum();
        showDayOf("City at Night");
        card("City at Night").findViewById(R.id.ll_ask_leave).performClick();
        ShadowActivity.IntentForResult asked = nextStartedForResult(ActivityAskForLeave.class);
        assertEquals(ActivityAskForLeave.class.getName(), asked.intent.getComponent().getClassName());
        // Home is paused while the leave form is in front of it.
        homeRun.pause();
        // backing out of the form sends no leave: its result is not the success code 0 that makes home reload
        ActivityController<ActivityAskForLeave> backedRun = Robolectric.buildActivity(ActivityAskForLeave.class, asked.intent).setup();
        backedRun.get().onBackPressed();
        assertTrue(backedRun.get().isFinishing());
        assertNotEquals("result of a back-out", 0, shadowOf(backedRun.get()).getResultCode());
        backedRun.pause().stop().destroy();
        // A second form built from the same intent is filled in and sent.
        ActivityController<ActivityAskForLeave> formRun = Robolectric.buildActivity(ActivityAskForLeave.class, asked.intent).setup();
        ActivityAskForLeave form = formRun.get();
        assertTrue(AppRun.visibleText(form).contains("City at Night"));
        ((EditText) form.findViewById(R.id.tv_leave_reason)).setText("We visit our grandparents this weekend");
        AppRun.screenshot(form, "lesson-c4-leave-form");
        form.findViewById(R.id.tv_confirm).performClick();
        // Sending opens the leave-rules dialog, found by its ll_check view; confirming it sends
        // the leave, which then shows the success dialog.
        dialogWith(R.id.ll_check).findViewById(R.id.tv_confirm).performClick();   // the leave rules, read
        View done = dialogShowing(s(R.string.leave_successfully));
        AppRun.screenshot(done, "lesson-c4-leave-done", "leave recorded");
        done.findViewById(R.id.btn_confirm).performClick();
        AppRun.idleFor(100);
        assertTrue(form.isFinishing());
        // The form's result code is handed to home with receiveResult, because both activities
        // were built by hand; this lets home treat the leave as sent and reload.
        shadowOf(home).receiveResult(asked.intent, shadowOf(form).getResultCode(), null);
        formRun.pause().stop().destroy();
        homeRun.resume();

        // the timetable reloads from the stand-in, which now holds the leave
        AppRun.waitFor("the lesson shows the leave", () -> text(card("City at Night")).contains(s(R.string.asked_leave)));
        String onLeave = text(card("City at Night"));
        assertTrue(onLeave, onLeave.contains(s(R.string.cancel_leave)));
        AppRun.screenshot(home, "lesson-c4-on-leave");

        // The same control now cancels the leave: a confirm dialog shows not_cancel_tip, and then
        // a done dialog shows cancel_ok_tip.
        card("City at Night").findViewById(R.id.ll_ask_leave).performClick();
        dialogShowing(s(R.string.not_cancel_tip)).findViewById(R.id.tv_dialog_confirm).performClick();
        dialogShowing(s(R.string.cancel_ok_tip)).findViewById(R.id.btn_confirm).performClick();
        // Polls until the card drops the leave state, after which asking for leave is offered
        // again.
        AppRun.waitFor("the leave is gone", () -> !text(card("City at Night")).contains(s(R.string.asked_leave)));
        assertTrue(text(card("City at Night")).contains(s(R.string.ask_for_leave2)));
    }

    /** Opens all my lessons from the Curriculum tab, on its "finished" page. */
    private Activity openAllLessons() {
        openCurriculum();
        home.findViewById(R.id.btn_view_all).performClick();
        Intent started = started(home, MyLecturesActivity.class);
        // Home is paused before the lessons screen is built, so the two are not both resumed.
        homeRun.pause();
        allRun = Robolectric.buildActivity(MyLecturesActivity.class, started).setup();
        Activity all = allRun.get();
        ViewPager pager = all.findViewById(R.id.viewPager);
        // Polls until the finished page lists Night Market Lanterns, the lesson the replay test
        // needs.
        AppRun.waitFor("finished lessons", () -> currentPage(pager).contains("Night Market Lanterns"));
        return all;
    }

    /** The row of the lesson on the pager's page shown. */
    private static View lectureRow(Activity all, String lectureName) {
        ViewPager pager = all.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Uses the same left-edge rule as currentPage to pick the shown page, then scrolls
            // that page's list to the lesson.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                RecyclerView list = page.findViewById(R.id.article_recycleView);
                List<MyLectures.RecordsBean> rows = lessons(list);
                for (int k = 0; k < rows.size(); k++) {
                    if (lectureName.equals(rows.get(k).lectureName)) return row(list, k);
                }
            }
        }
        throw new AssertionError("no lesson " + lectureName + " listed");
    }

    private static KidLectureData classHours() throws Exception {
        // Reads the current child's class-hour data from the service; getCostHours is compared
        // before and after the unpaid replay.
        return RetrofitUtil.getAppService().getKidLecturesData(UserMan.getInstance().getKidId()).execute().body().data;
    }

    @Test
    public void replayOfAFinishedLessonAndOfAMissedOneOnlyOncePaid() throws Exception {
        Activity all = openAllLessons();
        // The login token is expected to end every replay or feedback URL.
        String token = UserMan.getInstance().getAuthInfo().getToken();

        lectureRow(all, "My Robot Friend").findViewById(R.id.btn_view_replay).performClick();
        Intent replay = started(all, WebViewActivity.class);
        allRun.pause();
        ActivityController<WebViewActivity> webRun = Robolectric.buildActivity(WebViewActivity.class, replay).setup();
        String loaded = shadowOf((WebView) webRun.get().findViewById(R.id.wv)).getLastLoadedUrl();
        // The WebView must load a URL that starts with the backend's base URL plus h5/replay/ and
        // ends with the token parameter.
        assertTrue(loaded, loaded.startsWith(AppRun.backend().baseUrl() + "h5/replay/") && loaded.endsWith("&token=" + token));
        // Destroying the web screen and resuming the list stands for pressing back.
        webRun.pause().stop().destroy();   // back to the list
        allRun.resume();

        // the absent child's replay costs a class hour: the pay ends unpaid, the dialog stays, nothing is charged
        int before = classHours().getCostHours();
        lectureRow(all, "Night Market Lanterns").findViewById(R.id.btn_view_replay).performClick();
        View pay = dialogWith(R.id.tv_dialog_confirm);
        AppRun.screenshot(pay, "lesson-c5-pay-replay", "pay for the replay");
        pay.findViewById(R.id.tv_dialog_confirm).performClick();
        // A failed payment shows the buy_fail toast, and the pay dialog stays shown.
        AppRun.waitFor("the pay's answer", () -> s(R.string.buy_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isShown());
        // A failed payment must start no activity, and the number of cost hours must not change.
        assertEquals(null, shadowOf(all).peekNextStartedActivity());
        assertEquals(before, classHours().getCostHours());
        pay.findViewById(R.id.tv_dialog_cancel).performClick();

        // paid by test code: the list pulled again opens the replay
        AppRun.paid(db -> AppRun.row(db, "lessons", "5003").addProperty("replayPaid", 1));
        // The row's parent is the RecyclerView, and the list's parent is the SmartRefreshLayout;
        // autoRefresh pulls the list again.
        RecyclerView finished = (RecyclerView) lectureRow(all, "Night Market Lanterns").getParent();
        ((SmartRefreshLayout) finished.getParent()).autoRefresh();
        // Polls until the reloaded data has lesson 5003 with needPay 0, so the next click opens
        // the replay instead of the pay dialog.
        AppRun.waitFor("the list read again", () -> LessonJobsTest.<MyLectures.RecordsBean>lessons(finished).stream()
                .anyMatch(l -> l.id == 5003 && l.needPay == 0));
        AppRun.idleFor(600);   // a person's pace: the app drops a second tap within half a second
        lectureRow(all, "Night Market Lanterns").findViewById(R.id.btn_view_replay).performClick();
        Intent paid = started(all, WebViewActivity.class);
        // The replay is opened through the intent's url extra, which must end with the token
        // parameter.
        assertTrue(paid.getStringExtra("url").endsWith("&token=" + token));
    }

    @Test
    public void shareAClassVideo() throws Exception {
        Activity all = openAllLessons();
        lectureRow(all, "My Robot Friend").findViewById(R.id.btn_share).performClick();
        RecyclerView videos = dialogWith(R.id.recycle_view).findViewById(R.id.recycle_view);
        // The share dialog lists the lesson's videos; the test waits until both rows are attached.
        AppRun.waitFor("the lesson's two videos", () -> videos.getChildCount() == 2);
        // Picks the second video (index 1), whose URL must end with 5005-2.mp4.
        videos.getChildAt(1).findViewById(R.id.iv_video).performClick();
        Intent chosen = started(all, ActivityVideoPlayer.class);
        assertTrue(chosen.getStringExtra("url").endsWith("/media/share/5005-2.mp4"));
        // The lessons screen is paused while the player is built on top of it.
        allRun.pause();
        ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class, chosen).setup().get();
        ShareVideoPlayer video = JobRun.all(player.getWindow().getDecorView(), ShareVideoPlayer.class).get(0);
        AppRun.waitFor("the video plays", () -> video.getCurrentState() == ShareVideoPlayer.CURRENT_STATE_PLAYING);
        // The cover has loaded once the thumb container's first child ImageView holds a
        // BitmapDrawable.
        AppRun.waitFor("the cover", () -> ((android.widget.ImageView) ((ViewGroup) video.findViewById(R.id.thumb)).getChildAt(0)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable);
        AppRun.screenshot(player, "lesson-c8-share-video");
        video.findViewById(R.id.btn_share).performClick();
        View to = dialogWith(R.id.ll_share);
        AppRun.screenshot(to, "lesson-c8-share-video-to", "DialogFragmentShareVideo");
        assertTrue(text(to).contains(s(R.string.share_wechat)));
        // Download: the video comes from the server into the album
        shadowOf(player.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        video.findViewById(R.id.btn_download).performClick();
        // The download is complete once the succ_save_to_album toast is the latest toast.
        AppRun.waitFor("saved", () -> s(R.string.succ_save_to_album).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateAFinishedLesson() throws Exception {
        Activity all = openAllLessons();
        lectureRow(all, "My Robot Friend").findViewById(R.id.btn_comment).performClick();
        Intent rate = started(all, ClassFeedBackActivity.class);
        // The feedback screen is built from the captured intent and idled briefly before the
        // screenshot.
        ClassFeedBackActivity feedback = Robolectric.buildActivity(ClassFeedBackActivity.class, rate).setup().get();
        AppRun.idleFor(200);
        AppRun.screenshot(feedback, "lesson-c7-rate");
        String url = rate.getStringExtra("url");
        // The feedback URL must name lesson 5005 and carry the login token.
        assertTrue(url, url.contains("class-feedback?id=5005&token=" + UserMan.getInstance().getAuthInfo().getToken()));
    }
}
