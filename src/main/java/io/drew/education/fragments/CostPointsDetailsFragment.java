/*
 * Shows the user's points-spending history as a paged, pull-to-refresh list. Every refresh resets
 * to page 1, bumps refreshGeneration and clears the cached page info, then calls getArticles.
 * getArticles sends one request and, on success, either replaces or appends the list and advances
 * currentPage. The adapter's load-more module calls loadMore, which reuses getArticles for the
 * next page. Responses are dropped when a newer refresh has started since they were requested, so
 * stale pages never mix into fresh data.
 */
package io.drew.education.fragments;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.adapters.PointsCostDetailsAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.PointsDetails;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

public class CostPointsDetailsFragment extends BaseFragment {

    /**
     * Last page response received. It is null before the first response and again during a
     * refresh, which keeps loadMore from asking for a page while page 1 is reloading.
     */
    private PointsDetails pointsDetails;
    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    private int currentPage = 1;
    /**
     * Counter raised on each pull-to-refresh. Callbacks compare it with the value captured at
     * request time to detect that they are out of date.
     */
    private int refreshGeneration;
    private int pageSize = 10;
    private LinearLayoutManager layoutManager;
    private AppService appService;
    private PointsCostDetailsAdapter detailsAdapter;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        article_recycleView.setBackgroundColor(Color.parseColor("#FBFBFB"));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        detailsAdapter = new PointsCostDetailsAdapter(context, LayoutHelper.getLayoutId_item_points_details_cost(), new ArrayList<>());
        article_recycleView.setLayoutManager(layoutManager);
        article_recycleView.setAdapter(detailsAdapter);
        detailsAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));
        ((SimpleItemAnimator) article_recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        article_recycleView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        //-----加载更多
        detailsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more only fires once the list fills the screen. Combined with a preload count of 1,
        // it fires when the user scrolls to one item before the end.
        detailsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        detailsAdapter.getLoadMoreModule().setPreLoadNumber(1);
        detailsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        View empty = getLayoutInflater().inflate(R.layout.view_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        detailsAdapter.setEmptyView(empty);
        // Paging is driven by the adapter's load-more module, so the refresh layout's own footer
        // loading is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                refreshGeneration++;
                pointsDetails = null;
                getArticles();

            }
        });

        // Starts the first load by triggering the refresh listener below, instead of calling
        // getArticles directly.
        refreshLayout.autoRefresh();
    }

    private void getArticles() {
        // Captured so both callbacks can tell whether a refresh happened while this request was in
        // flight.
        final int generation = refreshGeneration;
        RetrofitUtil.getAppService().getPointsCostDetails(currentPage, pageSize)
                .enqueue(new BaseCallback<>(pointsDetails -> {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    if (pointsDetails != null) {
                        CostPointsDetailsFragment.this.pointsDetails = pointsDetails;
                        // Page 1 replaces the list and ends the refresh animation; later pages are
                        // appended.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh(true);
                            detailsAdapter.setNewInstance(CostPointsDetailsFragment.this.pointsDetails.list);
                        } else {
                            detailsAdapter.addData(pointsDetails.list);
                        }
                        // currentPage moves forward only while more pages remain. With pageCount
                        // 3, pages 1 and 2 advance it to 2 and then 3. Page 3 calls loadMoreEnd
                        // and leaves currentPage at 3.
                        if (currentPage < CostPointsDetailsFragment.this.pointsDetails.pagination.pageCount) {
                            currentPage++;
                            detailsAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            detailsAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    } else if (currentPage > 1) {
                        detailsAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    refreshLayout.onRefreshSucc();
                }, throwable -> {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // On network failure, the refresh is ended as unsuccessful and load-more is
                    // also flagged failed, whichever page was requested.
                    refreshLayout.onRefreshFailed();
                    refreshLayout.finishRefresh(false);
                    detailsAdapter.getLoadMoreModule().loadMoreFail();
                }));
    }

    private void loadMore() {
        // Requests only when a page has been received and currentPage is within the server's
        // pageCount; otherwise it just logs that there is no more data.
        if (pointsDetails != null && pointsDetails.pagination.pageCount >= currentPage) {
            getArticles();
        } else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab;
    }
}
