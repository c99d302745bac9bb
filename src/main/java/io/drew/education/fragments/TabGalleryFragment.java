/*
 * Shows a paged list of articles and handles each row's actions: favourite, delete, share,
 * comment, like, like a preview comment, and report. initData registers a local broadcast receiver
 * and requests the first page, and initView wires the adapter, its load-more callback and the row
 * listeners. getArticles is the single loader: currentPage and articles are the paging state it
 * shares with loadMore, fresh, the event-bus handler and the receiver, each of which resets or
 * advances them before calling it. Row actions call the service, change the row bean in place and
 * refresh that row. The comment dialog from showInput is closed again by the soft-keyboard hide
 * listener.
 */
package io.drew.education.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.ArticleInfoActivity;
import io.drew.education.adapters.ArticlesAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.CommentDialog;
import io.drew.education.dialog.ImpeachDialog;
import io.drew.education.dialog.SureDialog;
import io.drew.education.fragments_pad.ArticleInfoFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.Articles;
import io.drew.education.service.bean.response.CommentsInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.CustomLinearLayoutManager;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;
import io.drew.education.view.CreateImgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "from" of 1 makes both the event-bus handler and the local broadcast receiver reload the list
 * from page 1 when a new article is announced.
 */
public class TabGalleryFragment extends BaseFragment {

    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;

    /**
     * Kept as a field because showInput asks it for the first visible position to map an adapter
     * position to an attached child view.
     */
    private CustomLinearLayoutManager layoutManager;
    private ArticlesAdapter articlesAdapter;
    /**
     * Last page response from getArticles. It is null until a page loads and after each reset, and
     * loadMore will not fetch while it is null.
     */
    private Articles articles;
    private AppService appService;
    /**
     * One-based number of the next page to request. It moves forward only after a successful
     * response that was not the last page.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean isFirstLoad = true;
    private BroadcastReceiver localReceiverl;
    private LocalBroadcastManager localBroadcastManager;
    protected boolean isVisible;
    private boolean isPrepared = false;
    /**
     * Sent as the third argument of every getArticles request. It also gates reloads on
     * new-article events, where only 1 triggers one.
     */
    private int from;
    /**
     * Dialog from the most recent showInput call. The keyboard-hide listener dismisses it if it is
     * still showing.
     */
    private Dialog commentInputDialog;
    private EditText et_input;
    private LinearLayout line_item_comment;
    /**
     * Row view for the tapped position, found in showInput and read 300 ms later by the delayed
     * scroll.
     */
    private View itemView;

    @Override
    public void onEventBusMessage(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case ConfigConstant.EB_NEW_ARTICLE:
                if (from == 1) {
                    currentPage = 1;
                    articles = null;
                    getArticles();
                }
                break;
            case ConfigConstant.EB_DELECT_ARTICLE:
                int articleId = messageEvent.getIntMessage();
                if (articleId > 0) {
                    // This return leaves the whole method, not just the switch, so an early delete
                    // event is ignored.
                    if (articles == null || articles.getRecords() == null)
                        return;
                    removeArticle(articleId);
                }
                break;
        }
    }

    /**
     * Leaves from at 0, so new-article events and broadcasts never trigger a reload for this
     * instance.
     */
    public TabGalleryFragment() {
    }

    public TabGalleryFragment(int from) {
        this.from = from;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_tab_gallery();
    }


    /**
     * Public reset. It clears the loaded response and requests page 1, and on success getArticles
     * replaces the adapter data instead of appending to it.
     */
    public void fresh() {
        currentPage = 1;
        articles = null;
        getArticles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes initData has already run. localBroadcastManager and the receiver are only
        // created there.
        localBroadcastManager.unregisterReceiver(localReceiverl);
    }

    @Override
    protected void initData() {
        // Reacts only to "action_new_article" and only when from is 1. The reset matches the one
        // in fresh and in the event-bus handler.
        localReceiverl = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("action_new_article") && from == 1) {
                    currentPage = 1;
                    articles = null;
                    getArticles();
                }
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_new_article");
        intentFilter.addAction("action_delect_article");
        localBroadcastManager.registerReceiver(localReceiverl, intentFilter);

        // The receiver is registered before the first request, so a new-article broadcast during
        // loading can already trigger a reload.
        isPrepared = true;
        getArticles();
    }

    @Override
    protected void initView() {
        // The adapter starts with an empty list, and the first successful getArticles fills it
        // with setNewInstance.
        layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        articlesAdapter = new ArticlesAdapter(getContext(), LayoutHelper.getLayoutId_item_articles(), new ArrayList<Articles.RecordsBean>());
        article_recycleView.setLayoutManager(layoutManager);
        article_recycleView.setAdapter(articlesAdapter);
        // Turning off change animations makes notifyItemChanged after a like or favourite rebind
        // the row in place, without a cross-fade.
        article_recycleView.setItemViewCacheSize(5);
        ((SimpleItemAnimator) article_recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        articlesAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically near the end of the list, but not while the loaded rows
        // are too few to fill the screen.
        articlesAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        articlesAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MyLog.e("加载更多-------kkk");
                loadMore();
            }
        });

        articlesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick filters repeated taps on the same view. On a pad the article opens
                // as a dialog fragment; otherwise ArticleInfoActivity starts with the id in the
                // "articleId" extra.
                if (ClickUtils.isFastClick(view)) return;
                Articles.RecordsBean recordsBean = (Articles.RecordsBean) adapter.getData().get(position);
                if (AppUtil.isPad()) {
                    ArticleInfoFragment fragment = new ArticleInfoFragment(recordsBean.getId());
                    fragment.show(getParentFragmentManager(), "articleInfo");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("articleId", recordsBean.getId());
                    intent.setClass(context, ArticleInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Only the views listed here report child clicks. Every child action needs a logged-in
        // user; without authInfo, goLogin runs and nothing else happens.
        articlesAdapter.addChildClickViewIds(R.id.iv_share, R.id.iv_delect, R.id.iv_collection, R.id.tv_comment, R.id.tv_like, R.id.iv_like_comment1, R.id.iv_like_comment2, R.id.iv_impeach);
        articlesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                if (EduApplication.instance.authInfo == null) {
                    goLogin();
                    return;
                }
                Articles.RecordsBean recordsBean = articlesAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_collection:
                        // The same collect call is used for both directions. The reply "false"
                        // means the article is no longer collected, and "true" means it now is.
                        // Removing a favourite first asks for confirmation.
                        if (recordsBean.getIsCollected() == 1) {//取消收藏
                            SureDialog collectDialog = new SureDialog(getContext(), StringUtil.getTranslate(R.string.ok_to_unfavorite));
                            collectDialog.setOnSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    collectDialog.dismiss();
                                    RetrofitUtil.getAppService().collect(recordsBean.getId())
                                            .enqueue(new BaseCallback<String>(new BaseCallback.IHttpSuccess<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    if ("false".equals(result)) {
                                                        recordsBean.setIsCollected(0);
                                                        articlesAdapter.notifyItemChanged(position);
                                                    }
                                                }
                                            }, new BaseCallback.IHttpError() {
                                                @Override
                                                public void onError(Throwable thr) {
                                                    MyLog.e("取消收藏失败" + thr.getMessage());
                                                }
                                            }));
                                }
                            });
                            collectDialog.show();
                        } else {
                            RetrofitUtil.getAppService().collect(recordsBean.getId())
                                    .enqueue(new BaseCallback<String>(new BaseCallback.IHttpSuccess<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            if ("true".equals(result)) {
                                                recordsBean.setIsCollected(1);
                                                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.collected));
                                            }
                                            // The row is refreshed for any successful reply, even
                                            // when the flag was left unchanged.
                                            articlesAdapter.notifyItemChanged(position);
                                        }
                                    }, new BaseCallback.IHttpError() {
                                        @Override
                                        public void onError(Throwable thr) {
                                            MyLog.e("收藏失败" + thr.getMessage());
                                        }
                                    }));
                        }
                        break;
                    case R.id.iv_delect:
                        // Deletion runs only after the user confirms. Rows are removed by article
                        // id through removeArticle, not by the tapped position.
                        SureDialog sureDialog = new SureDialog(getContext(), StringUtil.getTranslate(R.string.ok_to_delete));
                        sureDialog.setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sureDialog.dismiss();
                                RetrofitUtil.getAppService().delect(recordsBean.getId())
                                        .enqueue(new BaseCallback<String>(new BaseCallback.IHttpSuccess<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                // Any successful response removes the row whose id
                                                // matches the deleted article. The response body is
                                                // not checked.
                                                removeArticle(recordsBean.getId());
                                                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.delete_succ));
                                            }
                                        }, new BaseCallback.IHttpError() {
                                            @Override
                                            public void onError(Throwable thr) {
                                                MyLog.e("删除帖子失败" + thr.getMessage());
                                            }
                                        }));
                            }
                        });
                        sureDialog.show();
                        break;
                    case R.id.iv_share:
                        CreateImgDialog.showCreateImgDialog(context, recordsBean);
                        break;
                    case R.id.tv_comment:
                        showInput(getActivity(), position);
                        break;
                    case R.id.tv_like:
                        // like toggles on the server. "true" sets liked and adds one to the count;
                        // any other reply clears the flag and takes one away. Example: 4 likes
                        // with reply "true" gives 5.
                        RetrofitUtil.getAppService().like(recordsBean.getId())
                                .enqueue(new BaseCallback<String>(new BaseCallback.IHttpSuccess<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if ("true".equals(result)) {
                                            recordsBean.setIsLiked(1);
                                            recordsBean.setLikeNum(recordsBean.getLikeNum() + 1);
                                        } else {
                                            recordsBean.setIsLiked(0);
                                            recordsBean.setLikeNum(recordsBean.getLikeNum() - 1);
                                        }
                                        articlesAdapter.notifyItemChanged(position);
                                    }
                                }, new BaseCallback.IHttpError() {
                                    @Override
                                    public void onError(Throwable thr) {
                                        MyLog.e("点赞失败" + thr.getMessage());
                                    }
                                }));
                        break;
                    case R.id.iv_like_comment1:
                        // Uses the first entry of the row's comment list, which the row shows as
                        // its first preview comment. The count changes the same way as for article
                        // likes.
                        RetrofitUtil.getAppService().likeComment(recordsBean.getCommentList().get(0).getId())
                                .enqueue(new BaseCallback<String>(new BaseCallback.IHttpSuccess<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if ("true".equals(result)) {
                                            recordsBean.getCommentList().get(0).setIsLiked(1);
                                            recordsBean.getCommentList().get(0).setLikeNum(recordsBean.getCommentList().get(0).getLikeNum() + 1);
                                        } else {
                                            recordsBean.getCommentList().get(0).setIsLiked(0);
                                            recordsBean.getCommentList().get(0).setLikeNum(recordsBean.getCommentList().get(0).getLikeNum() - 1);
                                        }
                                        articlesAdapter.notifyItemChanged(position);
                                    }
                                }, new BaseCallback.IHttpError() {
                                    @Override
                                    public void onError(Throwable thr) {
                                        MyLog.e("点赞失败" + thr.getMessage());
                                    }
                                }));
                        break;
                    case R.id.iv_like_comment2:
                        // Same toggle as above, for the second entry in the comment list.
                        RetrofitUtil.getAppService().likeComment(recordsBean.getCommentList().get(1).getId())
                                .enqueue(new BaseCallback<String>(new BaseCallback.IHttpSuccess<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if ("true".equals(result)) {
                                            recordsBean.getCommentList().get(1).setIsLiked(1);
                                            recordsBean.getCommentList().get(1).setLikeNum(recordsBean.getCommentList().get(1).getLikeNum() + 1);
                                        } else {
                                            recordsBean.getCommentList().get(1).setIsLiked(0);
                                            recordsBean.getCommentList().get(1).setLikeNum(recordsBean.getCommentList().get(1).getLikeNum() - 1);
                                        }
                                        articlesAdapter.notifyItemChanged(position);
                                    }
                                }, new BaseCallback.IHttpError() {
                                    @Override
                                    public void onError(Throwable thr) {
                                        MyLog.e("点赞失败" + thr.getMessage());
                                    }
                                }));
                        break;
                    case R.id.iv_impeach:
                        ImpeachDialog impeachDialog = new ImpeachDialog(context);
                        impeachDialog.setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                impeachDialog.dismiss();
                                // Builds a JSON body from the article id and the text the report
                                // dialog holds. A JSON error is recorded, and the request is still
                                // sent with whatever fields were put.
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("articleId", recordsBean.getId());
                                    obj.put("content", impeachDialog.content);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    CrashSDKUtil.recordException(e);
                                }
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
                                RetrofitUtil.getAppService().impeachArticle(body).enqueue(new BaseCallback<Boolean>(new BaseCallback.IHttpSuccess<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        // The Boolean reply only chooses which toast to show.
                                        if (result) {
                                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.report_submitted));
                                        } else {
                                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.report_fail));
                                        }
                                    }
                                }));
                            }
                        });
                        impeachDialog.show();
                        break;
                }
            }
        });

        // Registered against the activity. Hiding the keyboard closes any comment dialog still
        // open, so typing and sending both end when the keyboard goes away.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                MyLog.e("键盘高度=" + height);
            }

            @Override
            public void keyBoardHide(int height) {
                if (commentInputDialog != null && commentInputDialog.isShowing())
                    commentInputDialog.dismiss();
            }
        });
    }

    private void getArticles() {
        // Requests currentPage with a page size of 10. Page 1 replaces the adapter data and later
        // pages are appended. Example: with 3 pages, page 1 and page 2 each advance currentPage
        // and call loadMoreComplete, and page 3 calls loadMoreEnd and leaves currentPage at 3.
        RetrofitUtil.getAppService().getArticles(currentPage, pageSize, from, 1, 1)
                .enqueue(new BaseCallback<Articles>(new BaseCallback.IHttpSuccess<Articles>() {
                    @Override
                    public void onSuccess(Articles articles) {
                        // A null body leaves both the list and the load-more state as they were.
                        if (articles == null) return;
                        TabGalleryFragment.this.articles = articles;
                        MyLog.e("画廊列表获取成功");
                        if (currentPage == 1) {
                            articlesAdapter.setNewInstance(articles.getRecords());
                        } else {
                            articlesAdapter.addData(articles.getRecords());
                        }
                        if (currentPage < articles.getPages()) {
                            currentPage++;
                            articlesAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            articlesAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }, new BaseCallback.IHttpError() {
                    @Override
                    public void onError(Throwable t) {
                        MyLog.e("画廊列表获取失败" + t.getMessage());
                        // A failed request marks load-more as failed and leaves currentPage alone,
                        // so the same page is asked for again.
                        articlesAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }));
    }

    private void loadMore() {
        // A next page is fetched only after some page has loaded and while the total page count is
        // at least currentPage.
        if (articles != null && articles.getPages() >= currentPage) {
            getArticles();
        } else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }

    /** Removes the first row whose id matches. */
    private void removeArticle(int articleId) {
        for (int i = 0; i < articlesAdapter.getData().size(); i++) {
            if (articlesAdapter.getData().get(i).getId() == articleId) {
                articlesAdapter.remove(i);
                return;
            }
        }
    }

    /**
     * @description：弹出输入法
     */
    private void showInput(Context context, final int position) {
        // Converts the adapter position to an index among attached children. Example: position 7
        // with first visible position 5 gives child 2.
        itemView = article_recycleView.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
        // The bean is the one tapped, even if the list has changed by the time the comment is sent.
        Articles.RecordsBean recordsBean = articlesAdapter.getData().get(position);
        // A new dialog and input field are made on each call, replacing the previous references
        // held in the fields.
        commentInputDialog = new CommentDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        commentInputDialog.setContentView(LayoutHelper.getLayoutId_dialog_comment_input());
        et_input = (EditText) commentInputDialog.findViewById(R.id.et_input);
        final TextView tv_send = (TextView) commentInputDialog.findViewById(R.id.tv_send);
        ScrollView scrollView = (ScrollView) commentInputDialog.findViewById(R.id.scrollView);
        // Consumes every touch on the scroll area around the input. On release it hides the
        // keyboard, and that hide also closes the dialog through the keyboard listener.
        scrollView.setOnTouchListener(new View.OnTouchListener() {//点击输入框外的部分时，隐藏键盘
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SoftKeyBoardListener.hideSoftKeyBoardDialog(getActivity());
                }
                return true;
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_input.getText().toString().trim();
                // Input is trimmed first, so text made only of whitespace counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_the_reply));
                    return;
                }
                SoftKeyBoardListener.hideSoftKeyBoardDialog(getActivity());
                // The body carries the article id and the text, with id and status both fixed at
                // "0".
                Map<String,String> map = new HashMap<>();
                map.put("articleId", String.valueOf(recordsBean.getId()));
                map.put("content", content);
                map.put("id","0");
                map.put("status","0");
                JSONObject obj = new JSONObject(map);
                RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
                RetrofitUtil.getAppService().comment(body).enqueue(new BaseCallback<String>(new BaseCallback.IHttpSuccess<String>() {
                    @Override
                    public void onSuccess(String result) {
                        et_input.setText("");
                        et_input.setHint(StringUtil.getTranslate(R.string.say_something));
                        recordsBean.setCommentNum(recordsBean.getCommentNum() + 1);
                        // The row is looked up again because rows may have moved or gone since the
                        // tap. An index of -1 means the bean is no longer in the list, and then no
                        // row is refreshed.
                        int index = articlesAdapter.getData().indexOf(recordsBean);
                        if (index >= 0) {
                            articlesAdapter.notifyItemChanged(index);
                        }
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.comment_succ));
                    }
                }, new BaseCallback.IHttpError() {
                    @Override
                    public void onError(Throwable thr) {
                        MyLog.e(StringUtil.getTranslate(R.string.comment_fail) + thr.getMessage());
                    }
                }));
            }
        });
        LinearLayout line_item_comment = (LinearLayout) commentInputDialog.findViewById(R.id.line_item_comment);
        commentInputDialog.show();
        et_input.requestFocus();
        // The delay lets the dialog show and lay out before screen positions are read.
        article_recycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] recyclerViewPosition = new int[2];
                int[] lineCommentPosition = new int[2];
                // The comment bar's screen position goes into recyclerViewPosition and the row's
                // into lineCommentPosition.
                line_item_comment.getLocationOnScreen(recyclerViewPosition);
                itemView.getLocationOnScreen(lineCommentPosition);
                // Distance from the bar's top to the row's bottom. Example: row top at 800, height
                // 300 and bar top at 900 give a scroll of 200, which lines the row's bottom up
                // with the bar.
                int y = lineCommentPosition[1] + itemView.getHeight() - recyclerViewPosition[1];
                article_recycleView.smoothScrollBy(0, y);
            }
        }, 300);
    }
}
