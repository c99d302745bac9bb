/*
 * Shows one paged list of forum messages in a RecyclerView inside a pull-to-refresh layout. A
 * refresh resets to page 1 and fetches, and each page that arrives goes through onPage, which
 * replaces or appends rows, stores the server's page count and advances currentPage while pages
 * remain. The adapter's load-more module asks for the next page when the list is scrolled to its
 * end. Tapping a row marks it read in the list and opens the article, as a dialog fragment on a
 * pad or as an activity on a phone.
 */
package io.drew.education.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.activitys.ArticleInfoActivity;
import io.drew.education.adapters.CommentedAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.ArticleInfoFragment;
import io.drew.education.service.bean.response.CommentedListInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the forum messages: comments received (TYPE_COMMENTED) or likes received
 * (TYPE_LIKED), paged, newest first as the server sends them. A tap opens the article.
 */
public class CommentTabFragment extends BaseFragment {

    public static final int TYPE_COMMENTED = 0;
    public static final int TYPE_LIKED = 1;

    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;

    /**
     * Chosen once, in the constructor; it selects both the row layout and the endpoint.
     */
    private int type = TYPE_COMMENTED;
    private CommentedAdapter adapter;
    /**
     * The 1-based page that the next fetch requests.
     */
    private int currentPage = 1;
    private final int pageSize = 10;
    /**
     * Page count from the last response; 0 until the first page arrives.
     */
    private int pages = 0;
    /**
     * False until a page has arrived after a refresh; load-more is refused while it is false, so
     * scrolling cannot request later pages before page 1 has loaded.
     */
    private boolean loaded = false;

    public CommentTabFragment() {
    }

    public CommentTabFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comment_tab;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        int itemLayout = type == TYPE_LIKED ? LayoutHelper.getLayoutId_item_liked() : LayoutHelper.getLayoutId_item_commented();
        adapter = new CommentedAdapter(context, itemLayout, new ArrayList<>());
        article_recycleView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        article_recycleView.setAdapter(adapter);
        ((SimpleItemAnimator) article_recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Inflated without a parent, so MATCH_PARENT params are set by hand to make the empty view
        // fill the list.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyTV = emptyView.findViewById(R.id.tv_empty);
        if (emptyTV != null) {
            emptyTV.setText(StringUtil.getTranslate(R.string.no_message));
        }
        adapter.setEmptyView(emptyView);

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more is not triggered while the rows do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches currentPage only after a page has loaded and while pages is not below
                // currentPage; otherwise the footer is marked as ended.
                if (loaded && pages >= currentPage) {
                    getMessages();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                CommentedListInfo.RecordsBean bean = adapter.getData().get(position);
                // Opening a message reads it.
                bean.setIsRead(1);
                // Redraws only this row, and with change animations turned off the read state
                // updates without a cross-fade.
                adapter.notifyItemChanged(position);
                if (AppUtil.isPad()) {
                    new ArticleInfoFragment(bean.getArticleId()).show(getParentFragmentManager(), "articleInfo");
                } else {
                    android.content.Intent intent = new android.content.Intent(context, ArticleInfoActivity.class);
                    intent.putExtra("articleId", bean.getArticleId());
                    startActivity(intent);
                }
            }
        });

        // The refresh layout's own load-more is off; paging is done by the adapter's load-more
        // module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull restarts at page 1 and clears loaded, so load-more waits for the new
                // first page.
                currentPage = 1;
                loaded = false;
                getMessages();
            }
        });
        // The first load goes through the refresh listener, so the initial fetch and a user pull
        // take the same path.
        refreshLayout.autoRefresh();
    }

    private void getMessages() {
        if (type == TYPE_LIKED) {
            RetrofitUtil.getAppService().getlikedList(currentPage, pageSize).enqueue(new BaseCallback<>(result -> {
                // A null result adds no rows and leaves the paging state untouched, but
                // onRefreshSucc is still called.
                if (result != null) {
                    onPage(result.getRecords(), result.getPages());
                }
                refreshLayout.onRefreshSucc();
            }, this::onFail));
        } else {
            RetrofitUtil.getAppService().getCommentedList(currentPage, pageSize).enqueue(new BaseCallback<>(result -> {
                if (result != null) {
                    onPage(result.getRecords(), result.getPages());
                }
                refreshLayout.onRefreshSucc();
            }, this::onFail));
        }
    }

    /**
     * Page 1 replaces the rows, later pages are appended.
     */
    private void onPage(List<CommentedListInfo.RecordsBean> records, int pageCount) {
        loaded = true;
        pages = pageCount;
        if (currentPage == 1) {
            refreshLayout.finishRefresh(true);
            // A null record list on page 1 clears the rows, so the empty view shows.
            adapter.setNewInstance(records != null ? records : new ArrayList<>());
        } else if (records != null) {
            adapter.addData(records);
        }
        // E.g. pageCount 3: after page 1 currentPage becomes 2 and more may load; after page 3
        // loadMoreEnd stops further loading.
        if (currentPage < pageCount) {
            currentPage++;
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void onFail(Throwable e) {
        MyLog.e("消息列表获取失败" + e.getMessage());
        // A failure ends both the pull indicator and the load-more footer, and currentPage is left
        // unchanged, so the next try requests the same page.
        refreshLayout.onRefreshFailed();
        refreshLayout.finishRefresh(false);
        adapter.getLoadMoreModule().loadMoreFail();
    }
}
