package io.drew.education.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.StartTest;
import io.drew.education.activitys.MyRecordLecturesActivity;
import io.drew.education.activitys.RecordCourseInfoActivity;
import io.drew.education.util.PrivacyPolicyUtil;

/**
 * Recorded (AI) courses on a phone, each screen started by intent as nothing in the current
 * version reaches it: my courses and a course's page, its study sections and video, uploading the
 * work and the teacher's comment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RecordCourseJobsTest {

    @Before
    public void loggedIn() {
        AppRun.freshInstall();
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        StartTest.loginWithPassword();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Follows the activity the screen started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void tapRow(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** H2: my recorded courses lists the bought course; tapping it opens its page with the lessons. */
    @Test
    public void myRecordedCoursesOpenTheCoursePage() throws Exception {
        MyRecordLecturesActivity mine = open(MyRecordLecturesActivity.class, new Intent());
        AppRun.waitFor("my recorded courses", () -> AppRun.visibleText(mine).contains("Animal Sketchbook"));
        assertTrue(!AppRun.visibleText(mine).contains("Colour Lab"));
        AppRun.screenshot(mine, "rec-my-courses");

        tapRow(mine, R.id.article_recycleView, 0);
        RecordCourseInfoActivity course = follow(mine, RecordCourseInfoActivity.class);
        AppRun.waitFor("course page", () -> AppRun.visibleText(course).contains("A Curious Cat")
                && AppRun.visibleText(course).contains("Parrot Party"));
        String text = AppRun.screenshot(course, "rec-course-info");
        assertTrue(text.contains("Animal Sketchbook"));
        // Bought: "watch" instead of "order".
        assertTrue(course.findViewById(R.id.line_watch).isShown());
        assertTrue(!course.findViewById(R.id.btn_order).isShown());
    }
}
