/*
 * Robolectric tests that drive the app's works screens from a logged-in HomeActivity: uploading a
 * class work photo through the lecture chooser, picture selector, dress screen and submit; reading
 * the teacher's review in My works and sharing a report card; liking and sharing on the works
 * wall; and the wall's own-works page. Each test taps through JobRun helpers and checks the
 * screens against records read straight from RetrofitUtil's app service by storedWork and
 * wallWork. Results of activities started for a result are handed back by hand with receiveResult.
 * moreAndSave checks the sharing card's More and Save buttons for both share flows.
 */
package io.drew.education.jobs;

import static io.drew.education.jobs.JobRun.dialogView;
import static io.drew.education.jobs.JobRun.opened;
import static io.drew.education.jobs.JobRun.row;
import static io.drew.education.jobs.JobRun.tab;
import static io.drew.education.jobs.JobRun.tap;
import static io.drew.education.jobs.JobRun.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.MyGalleryWorksActivity;
import io.drew.education.activitys.MyWorksActivity;
import io.drew.education.activitys.UploadMyWorkActivity;
import io.drew.education.activitys.WorkDressActivity;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.service.bean.response.WorksInfo;
import io.drew.education.util.RetrofitUtil;

/** Works: upload a class work, my works with the teacher's review, the works wall, my works on the wall. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WorksJobsTest {
    /**
     * Set afresh before every test by logIn, so no test sees another's screens.
     */
    private HomeActivity home;

    @Before
    public void logIn() {
        home = JobRun.loggedInHome();
    }

    /**
     * Goes Mine tab, then the My works row, and returns only once the seeded "The Sleepy Owl" text
     * shows, so callers never look at rows before the list has loaded.
     */
    private MyWorksActivity openMyWorks() {
        tab(home, R.id.lottie_tab_mine);
        tap(JobRun.shown(home, R.id.line_myWorks));
        MyWorksActivity works = opened(home, MyWorksActivity.class);
        waitForText(works, "The Sleepy Owl");
        return works;
    }

    /**
     * Asks the app service for the first page of up to 50 of the current kid's works and returns
     * the first record whose lecture name matches, or null when none does; records beyond those 50
     * are never searched.
     */
    private static MyWorks.RecordsBean storedWork(String lectureName) throws Exception {
        MyWorks mine = RetrofitUtil.getAppService().getMyWorks(1, 1, 50, UserMan.getInstance().getKidId()).execute().body().data;
        for (MyWorks.RecordsBean r : mine.getRecords()) {
            if (lectureName.equals(r.getLectureName())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void uploadAClassWorkPhoto() throws Exception {
        MyWorksActivity works = openMyWorks();
        // The button appears only after the screen has loaded, so tapping at once could hit a
        // hidden view.
        AppRun.waitFor("the upload button", () -> works.findViewById(R.id.btn_submit).isShown());
        tap(works.findViewById(R.id.btn_submit));
        // Peeking leaves the intent queued so opened() can still build the upload screen from it;
        // the intent is kept to hand the upload's result back to My works at the end.
        Intent uploadIntent = shadowOf(works).peekNextStartedActivityForResult().intent;
        UploadMyWorkActivity upload = opened(works, UploadMyWorkActivity.class);

        // choose the lecture (the newest without a work comes first), then a photo from the gallery:
        // the picture selector's result comes to the listener the app registered with it
        AppRun.waitFor("the lessons without a work", () -> {
            // The tap is repeated inside the wait because the chooser dialog only shows once the
            // lessons without a work have arrived.
            tap(upload.findViewById(R.id.line_choose));
            android.app.Dialog chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return chooser != null && chooser.isShowing();
        });
        // Confirms the chooser's preselected lesson, the newest one without a work.
        tap(dialogView().findViewById(R.id.tv_sure));
        String lecture = ((android.widget.TextView) upload.findViewById(R.id.tv_lectureName)).getText().toString();
        // Proving the lesson has no work yet makes finding it after submit evidence that this
        // upload added it.
        assertNull("a lesson without a work was chosen (in the seed: Flying Kites)", storedWork(lecture));
        tap(upload.findViewById(R.id.line_add_work));
        tap(dialogView().findViewById(R.id.tv_gallery));
        // A real 120x90 PNG is written to the cache dir so that the path handed to the app decodes
        // into a picture.
        File photo = new File(upload.getCacheDir(), "kites.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getAbsolutePath());
        List<LocalMedia> result = Collections.singletonList(picked);
        // The listener is static and set only when the app opened the selector; calling onResult
        // on it acts as the user's pick.
        assertNotNull("the picture selector was opened", PictureSelectionConfig.listener);
        PictureSelectionConfig.listener.onResult(result);
        // Gives the app time to react to the pick and start the dress screen.
        AppRun.idleFor(300);

        // the dress screen frames it; done hands the picture back
        Intent dressIntent = shadowOf(upload).peekNextStartedActivityForResult().intent;
        WorkDressActivity dress = opened(upload, WorkDressActivity.class);
        AppRun.waitFor("the photo on the dress screen", () -> ((android.widget.ImageView) dress.findViewById(R.id.iv_center)).getDrawable() != null);
        tap(dress.findViewById(R.id.tv_complete));
        assertEquals(Activity.RESULT_OK, shadowOf(dress).getResultCode());
        // Delivers the dress screen's OK result and its data to the upload screen, as the system
        // would.
        shadowOf(upload).receiveResult(dressIntent, Activity.RESULT_OK, shadowOf(dress).getResultIntent());
        AppRun.idleFor(300);
        // Only the file name of the returned path is kept, to match the end of the uploaded
        // object's key.
        String framed = new File(shadowOf(dress).getResultIntent().getStringExtra("path")).getName();

        // picking again but leaving the dress screen without done keeps the framed picture
        tap(upload.findViewById(R.id.tv_reload));
        tap(dialogView().findViewById(R.id.tv_gallery));
        PictureSelectionConfig.listener.onResult(result);
        AppRun.idleFor(300);
        // get, unlike peek, takes the intent off the queue, so the second dress screen is never
        // built and is answered with a cancel instead.
        Intent again = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(WorkDressActivity.class.getName(), again.getComponent().getClassName());
        shadowOf(upload).receiveResult(again, Activity.RESULT_CANCELED, null);
        AppRun.idleFor(300);

        tap(upload.findViewById(R.id.btn_submit));
        // Finishing is the sign that the upload and the addProduct call are done.
        AppRun.waitFor("upload and addProduct", upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        // the stand-in stored the photo and lists the work
        MyWorks.RecordsBean stored = storedWork(lecture);
        assertNotNull("the stand-in lists the work", stored);
        // The key is whatever follows the last '/' of the product URL; with no '/' the whole
        // string is used.
        String key = stored.getProduct().substring(stored.getProduct().lastIndexOf('/') + 1);
        File object = OSSClient.getLocalObjectFile(upload, "images", key);
        // The object stored under "images" with that key must exist and hold bytes.
        assertTrue("the OSS stand-in holds " + key, object != null && object.length() > 0);
        // A key ending in "_" plus the framed file name shows the dress screen's output was sent,
        // not the cancelled second pick.
        assertTrue("the framed picture was uploaded, not the raw pick: " + key, key.endsWith("_" + framed));

        // back on My works with the result: the list reloads from the stand-in
        shadowOf(works).receiveResult(uploadIntent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        waitForText(works, lecture);
        AppRun.screenshot(works, "jobs-e1-uploaded");

        // the button counts the lessons still waiting for a work, as the stand-in does; editing
        // the new work (no review yet) and saving it leaves that count as it is
        int waiting = RetrofitUtil.getAppService().getMyWorks(0, 0, 200, UserMan.getInstance().getKidId()).execute().body().data.getRecords().size();
        String count = LocaleUtil.getTranslate(R.string.courses_to_upload, waiting);
        TextView submit = works.findViewById(R.id.btn_submit);
        AppRun.waitFor("the count " + count, () -> submit.isShown() && count.equals(submit.getText().toString()));
        // Opening the edit screen on the new row and answering it with OK and no data stands in
        // for saving an unreviewed work.
        tap(row(works.findViewById(R.id.recycleView), lecture).findViewById(R.id.iv_edit));
        Intent edit = shadowOf(works).getNextStartedActivityForResult().intent;
        assertEquals(UploadMyWorkActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(works).receiveResult(edit, Activity.RESULT_OK, null);
        AppRun.idleFor(300);
        // Both checks come after the edit result so a reload triggered by it would be caught
        // changing the count.
        assertTrue("the button still shown", submit.isShown());
        assertEquals(count, submit.getText().toString());
    }

    @Test
    public void myWorksWithTheTeachersReviewMarkRead() throws Exception {
        // The seed leaves this work's review unread, which is what the dot depends on.
        MyWorks.RecordsBean before = storedWork("The Sleepy Owl");
        assertEquals(0, before.getIsRead());
        // Registers a 35000 ms clip for the review's voice URL so the shadow media player has
        // media info when the app plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(before.getReviewVoice()), new ShadowMediaPlayer.MediaInfo(35000, 0));

        MyWorksActivity works = openMyWorks();
        RecyclerView list = works.findViewById(R.id.recycleView);
        View owl = row(list, "The Sleepy Owl");
        assertTrue("the unread dot", owl.findViewById(R.id.dot).isShown());
        AppRun.screenshot(works, "jobs-e2-my-works");
        tap(owl.findViewById(R.id.relay_audio_comment));
        // The row is looked up again on each poll because the list may rebind a new view after the
        // read is stored.
        AppRun.waitFor("review marked read", () -> !row(list, "The Sleepy Owl").findViewById(R.id.dot).isShown());
        assertEquals(1, storedWork("The Sleepy Owl").getIsRead());

        // share a study report: the sheet's Report makes the card, which goes to the chooser and the album
        tap(row(list, "The Sleepy Owl").findViewById(R.id.iv_share));
        tap(dialogView().findViewById(R.id.tv_report));
        // The report dialog replaces the sheet, so dialogView now returns the report card.
        View report = dialogView();
        // rl_bottom shows once the study figures have been filled in.
        AppRun.waitFor("the study figures", () -> report.findViewById(R.id.rl_bottom).isShown());
        AppRun.screenshot(report, "jobs-e2-report-card", "LearnReportGenerateDialog");
        moreAndSave(works, report);
    }

    @Test
    public void worksWallByAgeAndLike() throws Exception {
        tab(home, R.id.lottie_tab_gallery);
        waitForText(home, "Owl at Midnight");
        RecyclerView list = null;
        // Several lists live in the home window; the last one that holds the row is kept.
        for (RecyclerView rv : JobRun.all(home.getWindow().getDecorView(), RecyclerView.class)) {
            if (row(rv, "Owl at Midnight") != null) {
                list = rv;
            }
        }
        assertNotNull(list);
        // The first tab holds ages 6-7 only, so 8-9 works must be absent.
        assertNotNull("ages 6-7 on the first tab", row(list, "Sunflowers in the Wind"));
        assertTrue("not ages 8-9", row(list, "Lantern Street") == null && row(list, "Deep Blue Sea") == null);
        AppRun.screenshot(home, "jobs-e3-works-wall");
        // a like on a work not liked yet: the stand-in counts it and the row shows the new count
        int likes = wallWork("Golden Trees").getLikeNum();
        View trees = row(list, "Golden Trees");
        // Taps ll_like when the row has it, otherwise tv_like.
        tap(trees.findViewById(R.id.ll_like) != null ? trees.findViewById(R.id.ll_like) : trees.findViewById(R.id.tv_like));
        // wallWorkNow is needed because the lambda cannot throw the checked exceptions wallWork
        // declares.
        AppRun.waitFor("like counted", () -> wallWorkNow("Golden Trees").getLikeNum() == likes + 1);
        // list is assigned more than once, so the lambdas need this effectively final copy.
        RecyclerView wall = list;
        AppRun.waitFor("the row shows it", () -> JobRun.shows(row(wall, "Golden Trees"), String.valueOf(likes + 1)));
        assertTrue(wallWork("Golden Trees").isLiked());

        // share: the row's Share opens the wall's sheet (no Report there), whose Share makes the card
        tap(row(wall, "Golden Trees").findViewById(R.id.tv_share));
        assertFalse("no Report on the wall's sheet", dialogView().findViewById(R.id.tv_report).isShown());
        tap(dialogView().findViewById(R.id.tv_share));
        View card = dialogView();
        // The card is ready only when the work's image has loaded as a bitmap.
        AppRun.waitFor("the work on the card", () -> ((android.widget.ImageView) card.findViewById(R.id.iv_work)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        AppRun.screenshot(card, "jobs-e3-share-card", "ShareImageDialog");
        moreAndSave(home, card);
    }

    /** The card's More hands its image to the system chooser; its Save puts the image in the album. */
    static void moreAndSave(Activity on, View card) throws Exception {
        // The container's laid-out size is what the shared and saved images must match.
        View content = card.findViewById(R.id.realy_container);
        tap(card.findViewById(R.id.share_btn_system));
        // The chooser is started through the application, so it is read from the application's
        // shadow.
        Intent chooser = shadowOf(on.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The image rides as EXTRA_STREAM inside the intent the chooser wraps.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap image = BitmapFactory.decodeStream(on.getContentResolver().openInputStream(shared));
        assertEquals(content.getWidth() + "x" + content.getHeight(), image.getWidth() + "x" + image.getHeight());

        // Granting storage access first lets Save write without a permission request.
        shadowOf(on.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(card.findViewById(R.id.share_btn_local));
        assertEquals(on.getString(R.string.succ_save_to_album), ShadowToast.getTextOfLatestToast());
        // Sorting by _ID descending puts the picture just saved first.
        try (Cursor album = on.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media._ID + " DESC")) {
            assertTrue("a picture in the album", album.moveToFirst());
            Bitmap saved = BitmapFactory.decodeStream(on.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getLong(0))));
            assertEquals(image.getWidth() + "x" + image.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        }
    }

    /**
     * Turns wallWork's checked exceptions into AssertionError so it can be polled inside waitFor
     * lambdas.
     */
    private static WorksInfo.ListBean wallWorkNow(String name) {
        try {
            return wallWork(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches the first page of up to 50 wall works with the same ages 6 to 7 as the first tab;
     * unlike storedWork it fails rather than returning null when the name is missing.
     */
    private static WorksInfo.ListBean wallWork(String name) throws Exception {
        WorksInfo wall = RetrofitUtil.getAppService().getWorkList(1, 50, 0, "", 6, 7).execute().body().data;
        for (WorksInfo.ListBean w : wall.getList()) {
            if (name.equals(w.getName())) {
                return w;
            }
        }
        throw new AssertionError(name + " not on the wall");
    }

    @Test
    public void myWorksOnTheWall() throws Exception {
        tab(home, R.id.lottie_tab_gallery);
        tap(JobRun.shown(home, R.id.btn_my_works));
        MyGalleryWorksActivity mine = opened(home, MyGalleryWorksActivity.class);
        waitForText(mine, "Sunflowers in the Wind");
        // Only the kid's own works show here, so another child's work must not.
        assertTrue(!AppRun.visibleText(mine).contains("Owl at Midnight"));
        // the header above the rows counts them
        TextView count = mine.findViewById(R.id.tv_work_num);
        assertNotNull("the count header shows", count);
        RecyclerView list = mine.findViewById(R.id.recycleView);
        // The header must equal the adapter's item count, read through BaseQuickAdapter's data
        // list.
        assertEquals(String.valueOf(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size()), count.getText().toString());
        AppRun.screenshot(mine, "jobs-e4-my-gallery-works");
    }
}
