/*
 * Pages the current account's posts into a list and handles likes, comments, shares and deletes on
 * each row. A pull-to-refresh resets currentPage to 1 and clears articles, then getArticles
 * fetches a page; the adapter's load-more module calls loadMore, which asks for the next page
 * while the last reply still has pages left. Row actions call the app service and change the
 * record in place, redrawing only its row; a delete also posts an EB_DELECT_ARTICLE event, and
 * onEventBusMessage drops rows deleted elsewhere. The comment dialog, the keyboard listener and a
 * delayed scroll share itemView and et_input, so the commented row ends up just above the input
 * bar.
 */
package io.drew.education.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.adapters.ArticlesAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.CommentDialog;
import io.drew.education.dialog.SureDialog;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.Articles;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CustomLinearLayoutManager;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.CreateImgDialog;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Phone list of the user's own forum posts (pad twin: fragments_pad.MyArticlesFragment). A tap
 * opens ArticleInfoActivity; rows can be liked, commented, shared and deleted.
 */
public class MyArticlesActivity extends BaseActivity {

    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;

    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;

    /**
     * Next page to request, starting at 1; getArticles advances it only after a page arrives that
     * is not the last, and a refresh resets it to 1.
     */
    private int currentPage = 1;

    /**
     * Page size sent with every list request.
     */
    private int pageSize = 10;

    private ArticlesAdapter articlesAdapter;

    /**
     * Last list reply, kept for its page count in loadMore; it is null after a refresh until the
     * first page arrives, so load-more requests are skipped meanwhile.
     */
    private Articles articles;

    /**
     * The comment dialog from the latest showInput call; the keyboard listener dismisses it when
     * the keyboard hides.
     */
    private Dialog commentInputDialog;

    private EditText et_input;

    private CustomLinearLayoutManager layoutManager;

    /**
     * Row view of the record being commented on, measured by the delayed scroll in showInput.
     */
    private View itemView;

    @Override
    public void onEventBusMessage(MessageEvent messageEvent) {
        // Only ids above zero are looked up, and only the first row with that id is removed; if
        // this page's own delete comes back as this event, the row is already gone and the loop
        // finds nothing.
        if (messageEvent.getCode() == ConfigConstant.EB_DELECT_ARTICLE) {
            //有帖子被删除
            int articleId = messageEvent.getIntMessage();
            if (articleId > 0) {
                for (int j = 0; j < articlesAdapter.getData().size(); j++) {
                    if (articlesAdapter.getData().get(j).getId() == articleId) {
                        articlesAdapter.remove(j);
                        break;
                    }
                }
            }
        }
    }


    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.my_articles), true);

        layoutManager = new CustomLinearLayoutManager(MyArticlesActivity.this, LinearLayoutManager.VERTICAL, false);
        articlesAdapter = new ArticlesAdapter(MyArticlesActivity.this, LayoutHelper.getLayoutId_item_articles(), new ArrayList<>());
        article_recycleView.setLayoutManager(layoutManager);
        // Change animations are turned off on the next line, so notifyItemChanged after a like or
        // a comment redraws the row without a crossfade.
        article_recycleView.setAdapter(articlesAdapter);
        ((SimpleItemAnimator) article_recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Gives every row 20pt of space on its left and below it, converted to pixels.
        article_recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = ViewUtil.pt2px(20);
                outRect.bottom = ViewUtil.pt2px(20);
            }
        });

        // Paging runs through the adapter's load-more module: it calls loadMore on its own as the
        // list nears its end, one item before the last row, but not when the first page does not
        // fill the screen.
        articlesAdapter.getLoadMoreModule().setAutoLoadMore(true);
        articlesAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        articlesAdapter.getLoadMoreModule().setPreLoadNumber(1);

        articlesAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        articlesAdapter.setEmptyView(emptyView);

        // The refresh layout's own load-more is off, so only the adapter's module pages the list.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over from page 1 and clears articles, so loadMore stays idle
                // until the new first page arrives.
                currentPage = 1;
                articles = null;
                getArticles();
            }
        });

        // Starts the first load through the refresh listener above.
        refreshLayout.autoRefresh();

        articlesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                Articles.RecordsBean recordsBean = (Articles.RecordsBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // The post id travels under the "articleId" extra.
                intent.putExtra("articleId", recordsBean.getId());
                intent.setClass(MyArticlesActivity.this, ArticleInfoActivity.class);
                startActivity(intent);
            }
        });

        // Only these four child views report to the child-click listener below.
        articlesAdapter.addChildClickViewIds(R.id.iv_share, R.id.iv_delect, R.id.tv_comment, R.id.tv_like);

        articlesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The record object is captured now; the delete callback later finds it by
                // identity rather than by this position.
                Articles.RecordsBean recordsBean = articlesAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_delect:
                        SureDialog sureDialog = new SureDialog(MyArticlesActivity.this, StringUtil.getTranslate(R.string.ok_to_delete));
                        sureDialog.setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ClickUtils.isFastClick(view)) {
                                    return;
                                }
                                sureDialog.dismiss();
                                // The record is removed only after the server confirms the delete,
                                // at the position it holds when the reply arrives.
                                RetrofitUtil.getAppService().delect(recordsBean.getId()).enqueue(new BaseCallback<>(baseResponse -> {
                                    int index = articlesAdapter.getData().indexOf(recordsBean);
                                    if (index >= 0) {
                                        articlesAdapter.remove(index);
                                    }
                                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.delete_succ));
                                    // 广播删除成功了
                                    MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_DELECT_ARTICLE);
                                    messageEvent.setIntMessage(recordsBean.getId());
                                    EventBus.getDefault().post(messageEvent);
                                }, throwable -> {
                                    MyLog.e("删除帖子失败" + throwable.getMessage());
                                }));
                            }
                        });
                        sureDialog.show();
                        break;
                    case R.id.iv_share:
                        CreateImgDialog.showCreateImgDialog(MyArticlesActivity.this, recordsBean);
                        break;
                    case R.id.tv_comment:
                        showInput(MyArticlesActivity.this, position);
                        break;
                    case R.id.tv_like:
                        // The reply says whether the post is now liked: "true" sets the liked flag
                        // and adds one to the count, and any other reply clears it and subtracts
                        // one, so 5 likes become 6 on "true" and 4 otherwise.
                        RetrofitUtil.getAppService().like(recordsBean.getId()).enqueue(new BaseCallback<>(response -> {

                            if ("true".equals(response)) {
                                recordsBean.setIsLiked(1);
                                recordsBean.setLikeNum(recordsBean.getLikeNum() + 1);
                            } else {
                                recordsBean.setIsLiked(0);
                                recordsBean.setLikeNum(recordsBean.getLikeNum() - 1);
                            }
                            // Only this row is redrawn, at the position of the tap.
                            articlesAdapter.notifyItemChanged(position);

                        }, throwable -> {
                            MyLog.e("点赞失败" + throwable.getMessage());
                        }));
                        break;
                }
            }
        });

        // keyBoardShow only logs the height; when the keyboard hides, an open comment dialog is
        // closed, so hiding the keyboard is also how the dialog goes away.
        SoftKeyBoardListener.setListener(MyArticlesActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                MyLog.e("键盘高度=" + height);
            }

            @Override
            public void keyBoardHide(int height) {
                if (commentInputDialog != null && commentInputDialog.isShowing()) {
                    commentInputDialog.dismiss();
                }
            }
        });

    }

    /**
     * 输入评论信息
     *
     * @param context
     * @param pos
     */
    private void showInput(Context context, int pos) {
        // The RecyclerView's children are only its visible rows, so the tapped row's child index
        // is its adapter position minus the first visible position; position 7 with row 5 at the
        // top gives child 2.
        itemView = article_recycleView.getChildAt(pos - layoutManager.findFirstVisibleItemPosition());
        // Captured so the send callback updates this record even if its position changes before
        // the reply.
        Articles.RecordsBean currentRecord = articlesAdapter.getData().get(pos);
        TextView tv;
        // A new dialog is built on each call, and the field takes the new one.
        commentInputDialog = new CommentDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        commentInputDialog.setContentView(LayoutHelper.getLayoutId_dialog_comment_input());
        et_input = commentInputDialog.findViewById(R.id.et_input);
        tv = commentInputDialog.findViewById(R.id.tv_send);

        ScrollView scrollView = (ScrollView) commentInputDialog.findViewById(R.id.scrollView);
        // Every touch on the area around the input is consumed; lifting the finger hides the
        // keyboard, which then closes the dialog through the keyboard listener.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //收起键盘
                    SoftKeyBoardListener.hideSoftKeyBoardDialog(MyArticlesActivity.this);
                }
                return true;
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Blank or whitespace-only text is rejected with a toast and nothing is sent.
                String replyContent = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(replyContent)) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_the_reply));
                    return;
                }
                SoftKeyBoardListener.hideSoftKeyBoardDialog(MyArticlesActivity.this);//收起键盘 
                //发起评论
                Map<String, String> stringHashMap = new HashMap<>();
                // The body is a JSON object built from these string pairs, so the post id, id and
                // status are sent as strings.
                stringHashMap.put("articleId", String.valueOf(currentRecord.getId()));
                stringHashMap.put("content", replyContent);
                stringHashMap.put("id", "0");
                stringHashMap.put("status", "0");
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(stringHashMap).toString());

                RetrofitUtil.getAppService().comment(body).enqueue(new BaseCallback<>(response -> {
                    // On success the input is cleared and the record's comment count rises by one;
                    // its row is found again by identity, and a record no longer in the list is
                    // not redrawn.
                    et_input.setText("");
                    et_input.setHint(StringUtil.getTranslate(R.string.say_something));
                    currentRecord.setCommentNum(currentRecord.getCommentNum() + 1);
                    int index = articlesAdapter.getData().indexOf(currentRecord);
                    if (index >= 0) {
                        articlesAdapter.notifyItemChanged(index);
                    }
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.comment_succ));
                }, throwable -> {
                    MyLog.e(StringUtil.getTranslate(R.string.comment_fail) + throwable.getMessage());
                }));

            }
        });

        // The dialog's comment bar, whose top on screen is the target of the scroll below.
        LinearLayout line_item_comment = (LinearLayout) commentInputDialog.findViewById(R.id.line_item_comment);

        commentInputDialog.show();
        et_input.requestFocus();


        // Runs 300 ms after the dialog is shown and scrolls the list by the gap between the row's
        // bottom and the bar's top, so the row ends just above the bar; a row bottom at 1500 and a
        // bar top at 1100 give a scroll of 400, and a negative gap scrolls the list back down.
        article_recycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] numArray1 = new int[2];
                int[] numArray2 = new int[2];
                line_item_comment.getLocationOnScreen(numArray1);
                itemView.getLocationOnScreen(numArray2);
                int itemViewButtom = numArray2[1] + itemView.getHeight();
                int scrollNums = itemViewButtom - numArray1[1];
                article_recycleView.smoothScrollBy(0, scrollNums);
            }
        }, 300);


    }

    /**
     * 获取我的帖子列表
     */
    private void getArticles() {
        // Page 1 replaces the list and ends the refresh animation; any later page is appended to
        // what is shown.
        RetrofitUtil.getAppService().getMyAllArticles(currentPage, pageSize).enqueue(new BaseCallback<>(response -> {
            // A null reply leaves the list and currentPage as they were but still reports the
            // refresh as succeeded below.
            if (response != null) {
                articles = response;
                MyLog.e("画廊列表获取成功");
                if (currentPage == 1) {
                    refreshLayout.finishRefresh(true);
                    articlesAdapter.setNewInstance(response.getRecords());
                } else {
                    articlesAdapter.addData(response.getRecords());
                }

                // With 3 pages in all, the replies for pages 1 and 2 advance currentPage and mark
                // the load complete, while the reply for page 3 leaves it at 3 and ends load-more.
                if (currentPage < response.getPages()) {
                    currentPage++;
                    articlesAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    //没有更多页了，结束加载
                    articlesAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            refreshLayout.onRefreshSucc();
        }, throwable -> {
            // A failure resets both the refresh and the load-more states and leaves currentPage as
            // it was, so a retry asks for the same page again.
            MyLog.e("画廊列表获取失败" + throwable.getMessage());
            refreshLayout.onRefreshFailed();
            articlesAdapter.getLoadMoreModule().loadMoreFail();
            refreshLayout.finishRefresh(false);
        }));
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Asks for the page in currentPage only when a reply exists and that page is within its
        // page count; during a refresh articles is null, so a load-more event then does nothing.
        if (articles != null && articles.getPages() >= currentPage) {
            getArticles();
        } else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_articles;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
