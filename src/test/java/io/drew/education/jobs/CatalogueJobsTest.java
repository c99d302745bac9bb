/*
 * Tests the catalogue entries reached from the Home tab in Robolectric. logIn logs in through
 * JobRun, switches to the Home tab and waits for a known lecture title. Each test then taps an
 * entry and builds the started activity with JobRun.opened. The all-lectures test makes the
 * account a VIP partway through. Two tests rebuild an opened screen with JobRun.rebuilt to check
 * that it keeps its content after recreation. The trial-video test also fetches the video URL over
 * HTTP to check the server's content type.
 */
package io.drew.education.jobs;

import static io.drew.education.jobs.JobRun.listWith;
import static io.drew.education.jobs.JobRun.opened;
import static io.drew.education.jobs.JobRun.row;
import static io.drew.education.jobs.JobRun.tab;
import static io.drew.education.jobs.JobRun.tap;
import static io.drew.education.jobs.JobRun.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.activitys.ActivityVideoPlayer;
import io.drew.education.activitys.AllLecturesActivity;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.LectureInfoActivity;
import io.drew.education.activitys.TeacherInfoActivity;
import io.drew.education.activitys.TeachersActivity;
import io.drew.education.logic.UserMan;

/** The catalogue from the Home tab: all lectures by age (a VIP's), a lecture's detail, a trial video, the teachers and a teacher's profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CatalogueJobsTest {
    private HomeActivity home;

    @Before
    public void logIn() {
        home = JobRun.loggedInHome();
        tab(home, R.id.lottie_tab_home);
        // The seeded lecture title appearing means the home list has loaded, which the tests need
        // before they tap anything.
        waitForText(home, "Sunflowers in the Wind");
    }

    @Test
    public void allLecturesRefusedToTheSeedsParentListedByAgeForAVip() throws Exception {
        tap(JobRun.shown(home, R.id.line_alllectures));
        View notice = JobRun.dialogView();
        // A non-VIP gets the no_vip1 notice dialog, and no activity is started.
        assertTrue(JobRun.shows(notice, home.getString(R.string.no_vip1)));
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(notice.findViewById(R.id.btn_confirm));

        // made a VIP by test code: the Mine tab reads the account again
        AppRun.vipParent();
        // Visiting the Mine tab makes the app read the account again; waitFor polls UserMan.isVip
        // until it reflects the change made by vipParent.
        tab(home, R.id.lottie_tab_mine);
        AppRun.waitFor("the account read again", UserMan.getInstance()::isVip);
        tab(home, R.id.lottie_tab_home);
        tap(JobRun.shown(home, R.id.line_alllectures));
        // turned: the rebuilt pages keep their age brackets
        AllLecturesActivity all = JobRun.rebuilt(opened(home, AllLecturesActivity.class));
        ViewGroup pages = all.findViewById(R.id.viewPager);   // the first page (ages 4-5) loaded, not only the next
        // Polls until the pager has at least one child and its first child shows the 4-5 bracket's
        // lecture.
        AppRun.waitFor("ages 4-5", () -> pages.getChildCount() > 0 && JobRun.shows(pages.getChildAt(0), "Sunflowers in the Wind"));
        AppRun.screenshot(all, "jobs-b3-all-lectures");
        // allRows scrolls to every adapter position and joins each TextView's text in brackets, so
        // rows beyond the first screen are included.
        String ages4to5 = JobRun.allRows(all, listWith(all, "Sunflowers in the Wind"));
        assertTrue(ages4to5, ages4to5.contains("Dinosaur Valley") && ages4to5.contains("Under the Sea"));
        // A lecture from the 6-9 bracket must not leak into the 4-5 page after the rebuild.
        assertTrue("6-9 is not 4-5", !ages4to5.contains("Night Market Lanterns"));
    }

    @Test
    public void lectureDetailFromTheHomeList() throws Exception {
        tap(row(listWith(home, "Sunflowers in the Wind"), "Sunflowers in the Wind"));
        LectureInfoActivity info = opened(home, LectureInfoActivity.class);
        waitForText(info, "Children learn how warm and cool colours");
        AppRun.screenshot(info, "jobs-b4-lecture-detail");
    }

    /** A trial video from the home's trial strip plays its video. */
    @Test
    public void trialVideoPlaysFromTheHome() throws Exception {
        // Picks the first image in the trial banner that is both shown and clickable; the banner
        // can hold images that are not currently shown.
        View first = null;
        for (android.widget.ImageView page : JobRun.all(home.findViewById(R.id.banner_trial), android.widget.ImageView.class)) {
            if (first == null && page.isShown() && page.hasOnClickListeners()) {
                first = page;
            }
        }
        // tap asserts that the view is non-null, so the test fails here if the banner offered no
        // shown, clickable page.
        tap(first);
        ActivityVideoPlayer video = opened(home, ActivityVideoPlayer.class);
        assertEquals("Try a live lesson", video.getIntent().getStringExtra("title"));
        // Takes the first player found in the video screen's view tree; get(0) throws if none was
        // inflated.
        StandardGSYVideoPlayer player = JobRun.all(video.getWindow().getDecorView(), StandardGSYVideoPlayer.class).get(0);
        AppRun.waitFor("the video plays", () -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        AppRun.screenshot(video, "jobs-b2-trial-video");
        // Requests the intent's url directly with OkHttp, and try-with-resources closes the
        // response; the server must answer with Content-Type video/mp4.
        try (okhttp3.Response got = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(video.getIntent().getStringExtra("url")).build()).execute()) {
            assertEquals("video/mp4", got.header("Content-Type"));
        }
    }

    @Test
    public void teachersAndATeachersProfile() throws Exception {
        tap(JobRun.shown(home, R.id.line_allTeachers));
        TeachersActivity teachers = opened(home, TeachersActivity.class);
        waitForText(teachers, "Sophie");
        // Both seeded teachers must be listed.
        assertTrue(AppRun.visibleText(teachers).contains("Lucas"));
        AppRun.screenshot(teachers, "jobs-b5-teachers");
        View sophie = row(listWith(teachers, "Sophie"), "Sophie");
        tap(sophie);
        // The profile is opened from Sophie's row, then recreated; the text below must still be
        // Sophie's after the rebuild.
        TeacherInfoActivity profile = JobRun.rebuilt(opened(teachers, TeacherInfoActivity.class));   // turned: the same teacher
        waitForText(profile, "Sophie paints outdoors and loves colour experiments.");
        AppRun.screenshot(profile, "jobs-b5-teacher-profile");
    }
}
