package io.drew.education.jobs;

import static io.drew.education.jobs.JobRun.opened;
import static io.drew.education.jobs.JobRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.StartTest;
import io.drew.education.activitys.MyRecordLecturesActivity;
import io.drew.education.activitys.RecordCourseClassActivity;
import io.drew.education.activitys.RecordCourseInfoActivity;
import io.drew.education.activitys.RecordVideoActivity;
import io.drew.education.activitys.TeacherCommentActivity;
import io.drew.education.activitys.UploadMyRecordWorkActivity;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.activitys.WorkDressActivity;
import io.drew.education.adapters.RecordLecturesClassAdapter;
import io.drew.education.fragments_pad.RecordCourseClassFragment;
import io.drew.education.service.bean.response.RecordCourseClass;
import io.drew.education.util.ClickUtils;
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
        logIn();
    }

    /**
     * Logs in through the start screen; once it has gone on to the home screen (which these jobs
     * don't use), the screens the test opens are the only ones started.
     */
    static void logIn() {
        AppRun.freshInstall();
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        StartTest.loginWithPassword();
    }

    /** Animal Sketchbook (11) bought, as only test code may make it: the seed's parent owns no course. */
    static void boughtCourse() {
        AppRun.paid(db -> db.getAsJsonArray("recordOrders").add(com.google.gson.JsonParser.parseString("{orderId: 'R20240001', userId: '1001', "
                + "courseId: 11, studentId: '2001', amount: 199, status: 'paid', createTime: '2024-05-01 20:00:00'}")));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tapRow(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
        }
        AppRun.idleFor(ClickUtils.MIN_CLICK_DELAY_TIME);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idleFor(50);
    }

    /** The course page, then the lesson in that row of its catalogue: the lesson's study sections. */
    static RecordCourseClassActivity openLesson(String courseId, int row, String lessonName) {
        Intent intent = new Intent();
        intent.putExtra("id", courseId);
        RecordCourseInfoActivity course = open(RecordCourseInfoActivity.class, intent);
        AppRun.waitFor("lessons", () -> AppRun.visibleText(course).contains(lessonName));
        tapRow(course, R.id.recycleView_lectures, row);
        RecordCourseClassActivity lesson = opened(course, RecordCourseClassActivity.class);
        AppRun.waitFor("sections", () -> AppRun.visibleText(lesson).contains("Teacher's comment"));
        return lesson;
    }

    static RecordCourseClass section(RecordCourseClassActivity lesson, int row) {
        RecyclerView list = lesson.findViewById(R.id.recycleView);
        return ((RecordLecturesClassAdapter) list.getAdapter()).getData().get(row);
    }

    /**
     * A lesson's first section plays its video, the second shows the courseware; once each is
     * watched the server counts it passed, and the next section opens.
     */
    @Test
    public void studySectionPlaysTheVideoAndCountsAsWatched() throws Exception {
        boughtCourse();
        RecordCourseClassActivity lesson = openLesson("11", 1, "The Clever Fox");
        assertEquals(0, section(lesson, 0).getIsPass());
        AppRun.screenshot(lesson, "rec-lesson-sections");

        tapRow(lesson, R.id.recycleView, 0);
        ActivityController<RecordVideoActivity> video = Robolectric.buildActivity(RecordVideoActivity.class,
                shadowOf(lesson).getNextStartedActivity()).setup();
        StandardGSYVideoPlayer player = video.get().findViewById(R.id.video_player);
        AppRun.waitFor("the video plays", () -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        AppRun.idleFor(3000);
        AppRun.screenshot(video.get(), "rec-video");
        video.pause().stop().destroy();
        AppRun.idleFor(500);

        // Opened again, the lesson reads from the server that the video was watched.
        RecordCourseClassActivity again = reopenedPassed(lesson, 0);

        // Next the courseware: downloaded, unpacked and its page shown; closing the page counts it watched.
        tapRow(again, R.id.recycleView, 1);
        AppRun.waitFor("courseware page", () -> shadowOf(again).peekNextStartedActivity() != null);
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(again).getNextStartedActivity()).setup();
        String url = page.get().getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/h5Course/1102/index.html") && new java.io.File(url.substring("file:////".length())).isFile());
        assertEquals(url, shadowOf((android.webkit.WebView) page.get().findViewById(R.id.wv)).getLastLoadedUrl());
        page.pause().stop().destroy();
        AppRun.idleFor(500);
        // A courseware source with no extension in its last segment has no file name (phone and pad).
        assertNull(again.getFileName("https://cdn.example.com/h5/lesson"));
        assertNull(new RecordCourseClassFragment().getFileName("https://cdn.example.com/h5/lesson"));

        // Then the upload step opens.
        RecordCourseClassActivity third = reopenedPassed(lesson, 1);
        tapRow(third, R.id.recycleView, 2);
        AppRun.waitFor("upload page", () -> shadowOf(third).peekNextStartedActivity() != null);
        opened(third, UploadMyRecordWorkActivity.class);
    }

    /** The lesson opened again, once the server counts that section passed. */
    static RecordCourseClassActivity reopenedPassed(RecordCourseClassActivity lesson, int row) {
        RecordCourseClassActivity again = Robolectric.buildActivity(RecordCourseClassActivity.class, lesson.getIntent()).setup().get();
        AppRun.waitFor("section passed", () -> {
            RecyclerView list = again.findViewById(R.id.recycleView);
            if (list.getAdapter().getItemCount() == 4 && section(again, row).getIsPass() == 1) {
                return true;
            }
            // Not yet: pull to refresh, as the person would.
            ((SmartRefreshLayout) again.findViewById(R.id.refreshLayout)).autoRefresh();
            return false;
        });
        return again;
    }

    /** The teacher's comment on a commented lesson: the lesson, the stars and the summary. */
    @Test
    public void teachersCommentShowsTheReview() throws Exception {
        boughtCourse();
        RecordCourseClassActivity lesson = openLesson("11", 0, "A Curious Cat");
        tapRow(lesson, R.id.recycleView, 3);
        TeacherCommentActivity comment = opened(lesson, TeacherCommentActivity.class);
        AppRun.waitFor("comment", () -> AppRun.visibleText(comment).contains("A Curious Cat"));
        String text = AppRun.screenshot(comment, "rec-teacher-comment");
        assertTrue(text.contains("Anna"));
        assertEquals("4", ((TextView) comment.findViewById(R.id.teachingGoal2)).getText().toString());
        assertTrue(comment.findViewById(R.id.relay_audio_comment).isShown());

        // a lesson the teacher has not commented on: no comment comes, and the image button makes no card
        TeacherCommentActivity none = open(TeacherCommentActivity.class, new Intent().putExtra("courseLectureId", 1102));
        AppRun.idleFor(ClickUtils.MIN_CLICK_DELAY_TIME);
        tap(none.findViewById(R.id.btn_img_create));
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue("no card", !d.isShowing() || d.findViewById(R.id.ll_share) == null);
        }
    }

    /** On a pad the lesson and its teacher's comment open as dialogs over the course page; a turn brings both back. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void padLessonAndCommentStayThroughATurn() throws Exception {
        boughtCourse();
        ActivityController<RecordCourseInfoActivity> built = Robolectric.buildActivity(RecordCourseInfoActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecordCourseInfoActivity.class).putExtra("id", "11")).setup();
        AppRun.waitFor("lessons", () -> AppRun.visibleText(built.get()).contains("A Curious Cat"));
        tapRow(built.get(), R.id.recycleView_lectures, 0);
        View sections = ((DialogFragment) built.get().getSupportFragmentManager().findFragmentByTag("recordCourseClass")).getDialog().getWindow().getDecorView();
        AppRun.waitFor("sections", () -> JobRun.shows(sections, "Teacher's comment"));
        AppRun.idleFor(ClickUtils.MIN_CLICK_DELAY_TIME);
        ((RecyclerView) sections.findViewById(R.id.recycleView)).findViewHolderForAdapterPosition(3).itemView.performClick();
        AppRun.idleFor(300);

        FragmentManager turned = built.recreate().get().getSupportFragmentManager();
        AppRun.idleFor(300);
        View lesson = ((DialogFragment) turned.findFragmentByTag("recordCourseClass")).getDialog().getWindow().getDecorView();
        View comment = ((DialogFragment) turned.findFragmentByTag("TeacherCommentDialogFragment")).getDialog().getWindow().getDecorView();
        AppRun.waitFor("the same lesson and comment", () -> JobRun.shows(lesson, "Teacher's comment")
                && "4".equals(((TextView) comment.findViewById(R.id.teachingGoal2)).getText().toString()));
        assertEquals("A Curious Cat", ((TextView) lesson.findViewById(R.id.tv_name)).getText().toString());
        AppRun.screenshot(comment, "rec-pad-comment-turned", "TeacherCommentDialogFragment");
    }

    /**
     * A course not bought offers the order, and its lessons' sections are refused; once bought,
     * my recorded courses lists it and tapping it opens its page with the lessons.
     */
    @Test
    public void myRecordedCoursesOpenTheCoursePage() throws Exception {
        RecordCourseInfoActivity unbought = open(RecordCourseInfoActivity.class, new Intent().putExtra("id", "11"));
        AppRun.waitFor("the course to order", () -> unbought.findViewById(R.id.btn_order).isShown()
                && AppRun.visibleText(unbought).contains("Animal Sketchbook") && AppRun.visibleText(unbought).contains("The Clever Fox"));
        tapRow(unbought, R.id.recycleView_lectures, 1);
        RecordCourseClassActivity locked = opened(unbought, RecordCourseClassActivity.class);
        SmartRefreshLayout pull = locked.findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        AppRun.waitFor("the sections' answer", () -> !pull.isRefreshing());
        assertTrue(((RecordLecturesClassAdapter) ((RecyclerView) locked.findViewById(R.id.recycleView)).getAdapter()).getData().isEmpty());

        boughtCourse();
        MyRecordLecturesActivity mine = open(MyRecordLecturesActivity.class, new Intent());
        AppRun.waitFor("my recorded courses", () -> AppRun.visibleText(mine).contains("Animal Sketchbook"));
        assertTrue(!AppRun.visibleText(mine).contains("Colour Lab"));
        AppRun.screenshot(mine, "rec-my-courses");

        tapRow(mine, R.id.article_recycleView, 0);
        RecordCourseInfoActivity course = opened(mine, RecordCourseInfoActivity.class);
        AppRun.waitFor("course page", () -> AppRun.visibleText(course).contains("A Curious Cat")
                && AppRun.visibleText(course).contains("Parrot Party")
                && AppRun.visibleText(course).contains("Animal Sketchbook"));
        AppRun.screenshot(course, "rec-course-info");
        // Bought: "watch" instead of "order".
        assertTrue(course.findViewById(R.id.line_watch).isShown());
        assertTrue(!course.findViewById(R.id.btn_order).isShown());

        // Favourite it: the server keeps it, so the page opened again shows it collected.
        String collected = course.getString(R.string.collected);
        tap(course.findViewById(R.id.tv_collect));
        AppRun.waitFor("collected", () -> collected.equals(((TextView) course.findViewById(R.id.tv_collect)).getText().toString()));
        RecordCourseInfoActivity again = Robolectric.buildActivity(RecordCourseInfoActivity.class, course.getIntent()).setup().get();
        AppRun.waitFor("still collected", () -> collected.equals(((TextView) again.findViewById(R.id.tv_collect)).getText().toString()));
    }

    /** The painting's colour in the middle of a loaded picture (not the placeholder). */
    static boolean isOrange(android.graphics.drawable.Drawable d) {
        if (!(d instanceof android.graphics.drawable.BitmapDrawable)) {
            return false;
        }
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return android.graphics.Color.red(c) > 200 && android.graphics.Color.blue(c) < 100;
    }

    /** Saves a small painting as a PNG file, as a photo in the gallery would be. */
    static String paintingFile() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(120, 90, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(250, 180, 40));
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "painting.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Upload the work of a lesson: pick a photo, dress it, name it, submit; the lesson then counts it. */
    @Test
    public void uploadRecordedWork() throws Exception {
        boughtCourse();
        UploadMyRecordWorkActivity upload = open(UploadMyRecordWorkActivity.class, new Intent());
        AppRun.waitFor("the lesson without a work", () -> AppRun.visibleText(upload).contains("The Clever Fox"));
        tap(upload.findViewById(R.id.line_add_work));
        android.app.Dialog pickType = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(pickType.findViewById(R.id.tv_gallery));

        // The picture library's gallery opens; the person picks the painting there.
        Intent gallery = shadowOf(upload).getNextStartedActivity();
        assertTrue(gallery.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia picked = new LocalMedia();
        picked.setPath(paintingFile());
        picked.setRealPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(java.util.Collections.singletonList(picked));

        Intent toDress = shadowOf(upload).peekNextStartedActivityForResult().intent;
        WorkDressActivity dress = opened(upload, WorkDressActivity.class);
        AppRun.waitFor("the painting shown", () -> ((android.widget.ImageView) dress.findViewById(R.id.iv_center)).getDrawable() != null);
        tap(dress.findViewById(R.id.tv_complete));
        AppRun.waitFor("dressed", dress::isFinishing);
        shadowOf(upload).receiveResult(toDress, shadowOf(dress).getResultCode(), shadowOf(dress).getResultIntent());

        AppRun.waitFor("the dressed painting shown", () -> upload.findViewById(R.id.iv_choose).isShown()
                && isOrange(((android.widget.ImageView) upload.findViewById(R.id.iv_choose)).getDrawable()));
        ((android.widget.EditText) upload.findViewById(R.id.et_name_baby)).setText("Anna");
        AppRun.screenshot(upload, "rec-upload-work");
        tap(upload.findViewById(R.id.btn_submit));
        AppRun.waitFor("uploaded", upload::isFinishing);
        // The picture went to the image bucket of the (local) object storage.
        java.io.File bucket = com.alibaba.sdk.android.oss.OSSClient.getLocalObjectFile(upload, "images", "x").getParentFile();
        String[] stored = bucket.list((dir, name) -> name.startsWith("fourm_"));
        assertTrue("the painting is stored", stored != null && stored.length > 0);
        // The server keeps the work's address on itself (the storage host), and hands back the stored picture there.
        String url = null;
        for (com.google.gson.JsonElement w : AppRun.backend().table("recordWorks")) {
            String image = w.getAsJsonObject().get("productImage").getAsString();
            if (image.contains("/fourm_")) url = image;
        }
        assertTrue("the picture is served at " + url, url.startsWith(AppRun.backend().baseUrl() + "oss/images/fourm_")
                && java.util.Arrays.equals(java.nio.file.Files.readAllBytes(new java.io.File(bucket, url.substring(url.lastIndexOf('/') + 1)).toPath()),
                new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes()));

        // The server now holds the work: the lesson's upload step is passed.
        RecordCourseClassActivity lesson = openLesson("11", 1, "The Clever Fox");
        assertEquals(1, section(lesson, 2).getIsPass());
    }
}
