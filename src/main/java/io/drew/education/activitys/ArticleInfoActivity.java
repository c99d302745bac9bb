/*
 * Shows one forum article with its comments: the activity binds the views and hands them, the
 * article id and a finish callback to ArticleInfoPage, then calls load(). load requests the
 * article and the first comment page side by side. The article fills the comment list's header
 * view and decides which action buttons show, while comments page in ten at a time through the
 * adapter's load-more module. Likes and collects patch the local article or comment in place, a
 * new comment bumps the count and reloads comments from page 1, and a delete closes the page.
 * Every action that changes data first sends anyone not logged in to login.
 */
package io.drew.education.activitys;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.CommentAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.SureDialog;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.Articles;
import io.drew.education.service.bean.response.CommentsInfo;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;
import io.drew.education.view.CreateImgDialog;
import io.drew.education.view.MyNineGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Phone article detail, started with the article id under "articleId". The pad twin is
 * fragments_pad.ArticleInfoFragment; both run the same {@link ArticleInfoPage}.
 */
public class ArticleInfoActivity extends BaseActivity {

    @BindView(R.id.recycleView_comment)
    protected RecyclerView recycleView_comment;
    @BindView(R.id.et_input)
    protected EditText et_input;
    @BindView(R.id.iv_like)
    protected ImageView iv_like;
    @BindView(R.id.iv_collection)
    protected ImageView iv_collection;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;
    @BindView(R.id.iv_delect)
    protected ImageView iv_delect;
    @BindView(R.id.iv_share)
    protected ImageView iv_share;

    private ArticleInfoPage page;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        // Defaults to 0 when the extra is missing, and that id is still sent to the service as is.
        int articleId = getIntent().getIntExtra("articleId", 0);
        // Back only finishes the activity; the page never handles this view, so back works before
        // the article arrives.
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        page = new ArticleInfoPage(this, articleId, recycleView_comment, et_input, iv_like, iv_collection,
                iv_delect, iv_share, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        page.load();
    }

    /**
     * Article detail shared by the phone activity and the pad dialog: the article as the list
     * header, its comments below with paging, like / collect / delete / share buttons and a
     * comment box that sends on the keyboard's send action.
     */
    public static class ArticleInfoPage {
        private final Activity activity;
        private final int articleId;
        private final RecyclerView recycleView_comment;
        private final EditText et_input;
        private final ImageView iv_like;
        private final ImageView iv_collection;
        private final ImageView iv_delect;
        private final ImageView iv_share;
        private final Runnable onClose;

        private final CommentAdapter commentAdapter;
        private final View headView;
        /**
         * Null until the article request succeeds; the button listener ignores taps until then,
         * and like and collect patch this object in place.
         */
        private Articles.RecordsBean article;
        /**
         * The last comment-page response. It is reset to null by load and after a new comment, so
         * onLoadMore ends paging until page 1 arrives again.
         */
        private CommentsInfo commentsInfo;
        /**
         * The next page to ask for. It starts at 1 and only moves on when a response shows more
         * pages remain.
         */
        private int currentPage = 1;
        private final int pageSize = 10;
        /**
         * Each comment request keeps its own number. A response whose number is no longer the
         * latest is ignored, so a reload from page 1 is never mixed with an older page.
         */
        private int commentsRequest;

        public ArticleInfoPage(Activity activity, int articleId, RecyclerView recycleView_comment, EditText et_input,
                               ImageView iv_like, ImageView iv_collection, ImageView iv_delect, ImageView iv_share,
                               Runnable onClose) {
            this.activity = activity;
            this.articleId = articleId;
            this.recycleView_comment = recycleView_comment;
            this.et_input = et_input;
            this.iv_like = iv_like;
            this.iv_collection = iv_collection;
            this.iv_delect = iv_delect;
            this.iv_share = iv_share;
            this.onClose = onClose;

            recycleView_comment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            commentAdapter = new CommentAdapter(activity, LayoutHelper.getLayoutId_item_comment(), new ArrayList<>());
            recycleView_comment.setAdapter(commentAdapter);
            ((SimpleItemAnimator) recycleView_comment.getItemAnimator()).setSupportsChangeAnimations(false);
            headView = LayoutInflater.from(activity).inflate(LayoutHelper.getLayoutId_head_article_info(), recycleView_comment, false);
            // Because the article sits in a header, adapter rows are offset from data indexes by
            // the header count, which likeComment adds back.
            commentAdapter.addHeaderView(headView);

            commentAdapter.getLoadMoreModule().setAutoLoadMore(true);
            // Load-more does not fire while the first page is too short to fill the list.
            commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // currentPage already holds the next page to ask for.
                    if (commentsInfo != null && commentsInfo.getPages() >= currentPage) {
                        // E.g. with 3 pages, after page 1 loads currentPage is 2, and 3 >= 2
                        // fetches page 2. A null commentsInfo falls through to loadMoreEnd.
                        getComments();
                    } else {
                        commentAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            });
            commentAdapter.addChildClickViewIds(R.id.iv_like);
            commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ClickUtils.isFastClick(view) || checkLogin()) {
                        return;
                    }
                    if (view.getId() == R.id.iv_like) {
                        // position is the data index of the comment, with the header not counted.
                        likeComment(position);
                    }
                }
            });

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the article arrives are dropped, and only taps that pass both
                    // earlier checks reach the login check.
                    if (ClickUtils.isFastClick(v) || article == null || checkLogin()) {
                        return;
                    }
                    int id = v.getId();
                    if (id == R.id.iv_like) {
                        like();
                    } else if (id == R.id.iv_collection) {
                        collect();
                    } else if (id == R.id.iv_delect) {
                        delete();
                    } else if (id == R.id.iv_share) {
                        CreateImgDialog.showCreateImgDialog(ArticleInfoPage.this.activity, article);
                    }
                }
            };
            iv_like.setOnClickListener(listener);
            iv_collection.setOnClickListener(listener);
            iv_delect.setOnClickListener(listener);
            iv_share.setOnClickListener(listener);
            // Nothing applies until the article has arrived.
            iv_delect.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            iv_collection.setVisibility(View.GONE);

            // Single-line with a send action so Enter is not taken as a newline. The IME send or
            // done action, or a hardware Enter press-down, sends the comment.
            et_input.setImeOptions(EditorInfo.IME_ACTION_SEND);
            et_input.setSingleLine(true);
            et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        sendComment();
                        // Returning true consumes the action, so no default editor handling
                        // follows.
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * The article and comment requests run side by side. Resetting currentPage and
         * commentsInfo before getComments makes a repeated load start over from page 1.
         */
        public void load() {
            getArticle();
            currentPage = 1;
            commentsInfo = null;
            getComments();
        }

        /**
         * Returns true (and opens login) when nobody is logged in.
         */
        private boolean checkLogin() {
            // Login is judged only by whether the app-wide authInfo is set.
            if (EduApplication.instance.authInfo == null) {
                UserMan.getInstance().goLogin();
                return true;
            }
            return false;
        }

        private boolean isMyself() {
            // Matches the article's userId against the id saved in shared preferences; false while
            // the article or its userId is null.
            String localUserId = (String) MySharedPreferencesUtils.get(activity, "id", "");
            return article != null && article.getUserId() != null && article.getUserId().equals(localUserId);
        }

        private void getArticle() {
            RetrofitUtil.getAppService().getArticleInfo(articleId).enqueue(new BaseCallback<>(result -> {
                // With a null result the article stays null, so every action button stays hidden
                // or ignores taps.
                if (result != null) {
                    article = result;
                    showArticle();
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.article_not_exists));
                }
            }, e -> MyLog.e("帖子详情获取失败" + e.getMessage())));
        }

        private void showArticle() {
            ImageView ivHead = headView.findViewById(R.id.iv_head);
            GlideUtils.loadImg(activity, article.getHeadImage(), ivHead);
            ((TextView) headView.findViewById(R.id.tv_name)).setText(article.getNickname());
            ((TextView) headView.findViewById(R.id.tv_time)).setText(article.getFormatTime());
            ((TextView) headView.findViewById(R.id.tv_content)).setText(article.getContent());
            MyNineGridLayout nineGridLayout = headView.findViewById(R.id.layout_nine_grid);
            nineGridLayout.setSpacing(5);
            nineGridLayout.setUrlList(article.getImageList());
            showCounts();

            // Own posts can be deleted and, with pictures, shared; other posts can be collected.
            if (isMyself()) {
                iv_delect.setVisibility(View.VISIBLE);
                boolean hasImages = article.getImageList() != null && article.getImageList().size() > 0;
                iv_share.setVisibility(hasImages ? View.VISIBLE : View.GONE);
                iv_collection.setVisibility(View.GONE);
            } else {
                iv_delect.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_collection.setVisibility(View.VISIBLE);
            }
            // Both icons follow the 1/0 flags from the server for every viewer, even when the
            // collect button is hidden.
            iv_collection.setImageResource(article.getIsCollected() == 1 ? R.drawable.ic_item_collectioned : R.drawable.ic_item_collection);
            iv_like.setImageResource(article.getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like);
        }

        private void showCounts() {
            TextView tvLike = headView.findViewById(R.id.tv_like);
            TextView tvComment = headView.findViewById(R.id.tv_comment);
            tvLike.setText(String.valueOf(article.getLikeNum()));
            tvComment.setText(String.valueOf(article.getCommentNum()));
        }

        private void getComments() {
            // Pre-increment makes this request the newest one, so any older request still pending
            // is now stale.
            final int request = ++commentsRequest;
            RetrofitUtil.getAppService().getCommentList(articleId, currentPage, pageSize).enqueue(new BaseCallback<>(result -> {
                if (result == null || request != commentsRequest) {
                    return;
                }
                commentsInfo = result;
                // Page 1 replaces the whole list, while later pages append, and a null record list
                // on a later page adds nothing.
                if (currentPage == 1) {
                    commentAdapter.setNewInstance(result.getRecords());
                } else if (result.getRecords() != null) {
                    commentAdapter.addData(result.getRecords());
                }
                // E.g. with 2 pages and currentPage 1, the counter moves to 2 and load-more stays
                // open. Once page 2 arrives, 2 < 2 fails and paging ends.
                if (currentPage < result.getPages()) {
                    currentPage++;
                    commentAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    commentAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }, e -> {
                MyLog.e("评论列表获取失败" + e.getMessage());
                // A stale failure is dropped so it cannot mark a newer load as failed, though it
                // is still logged above.
                if (request != commentsRequest) {
                    return;
                }
                commentAdapter.getLoadMoreModule().loadMoreFail();
            }));
        }

        private void like() {
            RetrofitUtil.getAppService().like(articleId).enqueue(new BaseCallback<>(response -> {
                // "true" means liked now; anything else means the like was taken back.
                if ("true".equals(response)) {
                    article.setIsLiked(1);
                    // Counts are patched locally without refetching the article, and an unlike
                    // never takes the count below zero.
                    article.setLikeNum(article.getLikeNum() + 1);
                } else {
                    article.setIsLiked(0);
                    article.setLikeNum(Math.max(0, article.getLikeNum() - 1));
                }
                iv_like.setImageResource(article.getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like);
                showCounts();
            }, e -> MyLog.e("点赞失败" + e.getMessage())));
        }

        /**
         * The data index is used to find the comment, and the header count is added back to reach
         * the adapter row to redraw. The row notified is the one from tap time.
         */
        private void likeComment(int position) {
            CommentsInfo.RecordsBean comment = commentAdapter.getData().get(position);
            RetrofitUtil.getAppService().likeComment(comment.getId()).enqueue(new BaseCallback<>(response -> {
                if ("true".equals(response)) {
                    comment.setIsLiked(1);
                    comment.setLikeNum(comment.getLikeNum() + 1);
                } else {
                    comment.setIsLiked(0);
                    comment.setLikeNum(Math.max(0, comment.getLikeNum() - 1));
                }
                commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
            }, e -> MyLog.e("点赞失败" + e.getMessage())));
        }

        /**
         * Removing a collect asks for confirmation first, while adding one goes straight to the
         * request.
         */
        private void collect() {
            if (article.getIsCollected() == 1) {
                SureDialog dialog = new SureDialog(activity, StringUtil.getTranslate(R.string.ok_to_unfavorite));
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        toggleCollect();
                    }
                });
                dialog.show();
            } else {
                toggleCollect();
            }
        }

        private void toggleCollect() {
            RetrofitUtil.getAppService().collect(articleId).enqueue(new BaseCallback<>(result -> {
                // A reply other than "true" or "false" keeps the old flag, but the icon is still
                // redrawn from it.
                if ("true".equals(result)) {
                    article.setIsCollected(1);
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.collected));
                } else if ("false".equals(result)) {
                    article.setIsCollected(0);
                }
                iv_collection.setImageResource(article.getIsCollected() == 1 ? R.drawable.ic_item_collectioned : R.drawable.ic_item_collection);
            }, e -> MyLog.e("收藏失败" + e.getMessage())));
        }

        private void delete() {
            // The request is sent only after the user confirms. A failure only logs, and the page
            // stays open.
            SureDialog dialog = new SureDialog(activity, StringUtil.getTranslate(R.string.ok_to_delete));
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RetrofitUtil.getAppService().delect(articleId).enqueue(new BaseCallback<>(result -> {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.delete_succ));
                        // Lists holding this article drop it on event 10008.
                        MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_DELECT_ARTICLE);
                        messageEvent.setIntMessage(articleId);
                        EventBus.getDefault().post(messageEvent);
                        onClose.run();
                    }, e -> MyLog.e("删除帖子失败" + e.getMessage())));
                }
            });
            dialog.show();
        }

        private void sendComment() {
            if (checkLogin()) {
                return;
            }
            String content = et_input.getText().toString().trim();
            // Text made only of whitespace counts as empty because of the trim.
            if (TextUtils.isEmpty(content)) {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_the_reply));
                return;
            }
            SoftKeyBoardListener.hideInput(activity);
            // Same body as the list screens: every value is a string, a new comment has id and
            // status "0".
            Map<String, String> map = new HashMap<>();
            map.put("articleId", String.valueOf(articleId));
            map.put("content", content);
            map.put("id", "0");
            map.put("status", "0");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
            RetrofitUtil.getAppService().comment(body).enqueue(new BaseCallback<>(result -> {
                // The box is cleared only on success, so a failed send keeps the typed text for
                // another try.
                et_input.setText("");
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.comment_succ));
                if (article != null) {
                    article.setCommentNum(article.getCommentNum() + 1);
                    showCounts();
                }
                // The new comment is fetched with the first page again.
                currentPage = 1;
                commentsInfo = null;
                getComments();
            }, e -> MyLog.e(StringUtil.getTranslate(R.string.comment_fail) + e.getMessage())));
        }
    }
}
