/*
 * Drives the article screens of the Gallery tab in Robolectric, starting from a freshly logged-in
 * home. Each test first calls openArticles, then taps into one screen: like, comment and collect,
 * the detail page, writing a post, my posts, my collections, or the messages. It checks what the
 * screen shows and, through RetrofitUtil, what the service now stores. The tests share server-side
 * state, so NAME_ASCENDING order is relied on: f1 reads the unread badge count before g1 opens the
 * messages and marks them read.
 */
package io.drew.education.jobs;

import static io.drew.education.jobs.JobRun.dialogView;
import static io.drew.education.jobs.JobRun.opened;
import static io.drew.education.jobs.JobRun.row;
import static io.drew.education.jobs.JobRun.tab;
import static io.drew.education.jobs.JobRun.tap;
import static io.drew.education.jobs.JobRun.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingScaleTabLayout;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;

import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.activitys.ArticleEditActivity;
import io.drew.education.activitys.ArticleInfoActivity;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.MyArticlesActivity;
import io.drew.education.activitys.MyCollectionsActivity;
import io.drew.education.activitys.MyMessageActivity;
import io.drew.education.fragments.ArticlesFragment;
import io.drew.education.fragments.GalleryFragment;
import io.drew.education.service.bean.response.Articles;
import io.drew.education.util.RetrofitUtil;

import q.rorbin.badgeview.QBadgeView;

/**
 * Articles (Gallery ▸ Creations): browse with the message badge, like/comment/collect, detail, write a post,
 * my posts, my collected posts; and the messages I received. In name order: reading the messages clears the
 * badge's news, so the browse test runs before it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArticleJobsTest {
    /**
     * Rows are found by contains-matching this text, and openArticles treats its appearance as the
     * sign that the newest list has loaded.
     */
    static final String OWL_POST = "Leo finished his owl today";
    /**
     * The post that f2 likes, comments on and collects; its stored record is read back as article
     * id 604.
     */
    static final String PAPER_POST = "What paper do your kids use for oil pastels?";
    /**
     * A post by the logged-in parent: f5 expects it in My articles, and f6 expects it absent from
     * the collections.
     */
    static final String MY_POST = "Anna's sunflowers made it onto the works wall.";

    /**
     * Reassigned before every test, so no test reuses another test's screens.
     */
    private HomeActivity home;

    /**
     * Runs before each test, so every test opens the articles page from a newly built, logged-in
     * HomeActivity.
     */
    @Before
    public void logIn() {
        home = JobRun.loggedInHome();
    }

    /** Home ▸ Gallery tab ▸ the Creations (articles) page, its newest list loaded (the pad's gallery too). */
    static void openArticles(HomeActivity home) {
        // Switches to the Gallery tab first, so its fragment and tab strips are in the tree before
        // they are searched.
        tab(home, R.id.lottie_tab_gallery);
        // More than one scaled tab strip can exist, so only strips that are shown get their second
        // title (index 1) tapped; a tap on a hidden strip would move no visible page.
        for (SlidingScaleTabLayout tabs : JobRun.all(home.getWindow().getDecorView(), SlidingScaleTabLayout.class)) {
            if (tabs.isShown()) {
                tap(tabs.getTitleView(1));
            }
        }
        // The tab tap starts a pager scroll that advances only as frames are drawn; settle
        // finishes it before the guides are dismissed and the list text is looked for.
        JobRun.settle(home);
        AppRun.tapAwayGuides(home);
        waitForText(home, OWL_POST);
    }

    /** The shown articles list holding the post. */
    private RecyclerView listWith(String text) {
        // JobRun.row only checks attached children, so the post must be laid out on screen; a list
        // holding it further down is not found, and the AssertionError is thrown.
        for (RecyclerView rv : JobRun.all(home.getWindow().getDecorView(), RecyclerView.class)) {
            if (rv.isShown() && row(rv, text) != null) {
                return rv;
            }
        }
        throw new AssertionError("no list shows " + text);
    }

    /**
     * Fetches the article synchronously and unwraps body().data; any exception, including one from
     * a null body, is rethrown as an AssertionError with the cause attached.
     */
    private static Articles.RecordsBean stored(int id) {
        try {
            return RetrofitUtil.getAppService().getArticleInfo(id).execute().body().data;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void f1_browseArticlesWithTheMessageBadge() throws Exception {
        openArticles(home);
        // the badge drawn over iv_mymsg (it sits in the parent's overlay, out of the view tree)
        ArticlesFragment articles = null;
        // Walks the activity's fragments to a GalleryFragment, then its child fragments to an
        // ArticlesFragment; the last match found wins.
        for (androidx.fragment.app.Fragment gallery : home.getSupportFragmentManager().getFragments()) {
            if (gallery instanceof GalleryFragment) {
                for (androidx.fragment.app.Fragment f : gallery.getChildFragmentManager().getFragments()) {
                    if (f instanceof ArticlesFragment) {
                        articles = (ArticlesFragment) f;
                    }
                }
            }
        }
        // The badge is read from the fragment's private field, because its view is drawn in an
        // overlay and cannot be reached by walking the views.
        java.lang.reflect.Field field = ArticlesFragment.class.getDeclaredField("badge");
        field.setAccessible(true);
        QBadgeView badge = (QBadgeView) field.get(articles);
        // shownText is called reflectively to get the exact text the badge draws, which is then
        // compared as a string.
        Method shown = QBadgeView.class.getDeclaredMethod("shownText");
        shown.setAccessible(true);
        assertEquals("one unread like and one unread comment in the seed", "2", shown.invoke(badge));
        AppRun.screenshot(home, "jobs-f1-articles");
    }

    @Test
    public void f2_likeCommentAndCollectAnArticle() throws Exception {
        openArticles(home);
        RecyclerView list = listWith(OWL_POST);
        // scrollTo moves the list until the paper post's row is attached; the like control is then
        // looked up inside that row.
        tap(JobRun.scrollTo(home, list, PAPER_POST).findViewById(R.id.tv_like));
        // The like reaches the server asynchronously, so the stored record is polled until isLiked
        // is 1 before the like count of 3 is checked.
        AppRun.waitFor("the like", () -> stored(604).getIsLiked() == 1);
        assertEquals(3, stored(604).getLikeNum());

        // The row is looked up again before each action, since the list may rebind after the like
        // and the old row view could now show another post.
        tap(JobRun.scrollTo(home, list, PAPER_POST).findViewById(R.id.tv_comment));
        // The comment box opens as a dialog; dialogView returns the root of whichever dialog was
        // shown last.
        View input = dialogView();
        ((EditText) input.findViewById(R.id.et_input)).setText("Thicker pastel paper helps a lot.");
        tap(input.findViewById(R.id.tv_send));
        // Polls the stored article until exactly one comment is recorded.
        AppRun.waitFor("the comment", () -> stored(604).getCommentNum() == 1);

        tap(JobRun.scrollTo(home, list, PAPER_POST).findViewById(R.id.iv_collection));
        AppRun.waitFor("the collect", () -> stored(604).getIsCollected() == 1);
        AppRun.screenshot(home, "jobs-f2-liked-commented-collected");
    }

    @Test
    public void f3_articleDetail() throws Exception {
        openArticles(home);
        // The whole owl-post row is tapped; opened fails unless that tap started
        // ArticleInfoActivity.
        tap(row(listWith(OWL_POST), OWL_POST));
        ArticleInfoActivity info = opened(home, ArticleInfoActivity.class);
        waitForText(info, "A simple white frame makes the colours pop.");
        assertTrue(AppRun.visibleText(info).contains(OWL_POST));
        AppRun.screenshot(info, "jobs-f3-article-detail");
    }

    @Test
    public void f4_writeAPost() throws Exception {
        openArticles(home);
        // shown returns the first visible, clickable view with this id, since the screen may hold
        // hidden views with the same id.
        tap(JobRun.shown(home, R.id.btn_add_article));
        ArticleEditActivity edit = opened(home, ArticleEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("Tom painted his first rainbow today!");
        AppRun.screenshot(edit, "jobs-f4-write-post");
        tap(edit.findViewById(R.id.btn_publish));
        // Publishing counts as done once the edit screen finishes itself.
        AppRun.waitFor("published", edit::isFinishing);
        // Reads page 1 with 20 records of the parent's own articles; the new post is expected as
        // the first record.
        Articles mine = RetrofitUtil.getAppService().getMyAllArticles(1, 20).execute().body().data;
        assertEquals("Tom painted his first rainbow today!", mine.getRecords().get(0).getContent());
    }

    @Test
    public void f5_myArticles() throws Exception {
        openArticles(home);
        tap(JobRun.shown(home, R.id.iv_myarticles));
        MyArticlesActivity mine = opened(home, MyArticlesActivity.class);
        waitForText(mine, MY_POST);
        // Only the parent's posts are listed, so another parent's owl post must be missing.
        assertTrue(!AppRun.visibleText(mine).contains(OWL_POST));
        AppRun.screenshot(mine, "jobs-f5-my-articles");
    }

    @Test
    public void f6_myCollectedArticles() throws Exception {
        openArticles(home);
        tap(JobRun.shown(home, R.id.iv_mycollection));
        MyCollectionsActivity collected = opened(home, MyCollectionsActivity.class);
        waitForText(collected, OWL_POST);
        assertTrue(!AppRun.visibleText(collected).contains(MY_POST));
        AppRun.screenshot(collected, "jobs-f6-my-collections");
    }

    @Test
    public void g1_messagesICommentsAndLikesReceived() throws Exception {
        openArticles(home);
        tap(JobRun.shown(home, R.id.iv_mymsg));
        MyMessageActivity messages = opened(home, MyMessageActivity.class);
        waitForText(messages, "Love the colours.");
        AppRun.screenshot(messages, "jobs-g1-messages-comments");
        // Opening the messages screen on its comments page marks those comments read, so the
        // server's new-comment count drops to 0; this is why f1 has to run before this test.
        assertEquals(0, RetrofitUtil.getAppService().getNewMessageCount().execute().body().data.getCommentNum());
        // Each tab strip's second title is reached through its parent, the clickable tab view, to
        // switch to the likes page.
        for (com.flyco.tablayout.SlidingTabLayout tabs : JobRun.all(messages.getWindow().getDecorView(), com.flyco.tablayout.SlidingTabLayout.class)) {
            tap((View) tabs.getTitleView(1).getParent());
        }
        waitForText(messages, "Liked your post");
        // Once the likes page has been shown, the server's new-like count is also 0.
        assertEquals(0, RetrofitUtil.getAppService().getNewMessageCount().execute().body().data.getLikeNum());
    }
}
