/*
 * Shows a paged list of points-earning details. Pull-to-refresh loads page 1, and the adapter's
 * load-more module fetches later pages as the user scrolls. currentPage holds the page state and
 * pointsDetails the last response, and a refresh resets both. Each refresh bumps refreshGeneration
 * and each request captures it, so any response that arrives after a newer refresh has started is
 * dropped.
 */
package io.drew.education.fragments;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.adapters.PointsGetDetailsAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.PointsDetails;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

public class GetPointsDetailsFragment extends BaseFragment{
    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    private PointsDetails pointsDetails;


    /**
     * The next page to request, starting at 1. It advances only after a page loads and more pages
     * remain.
     */
    private int currentPage = 1;
    /**
     * Bumped on each refresh. A callback whose captured value differs is stale and is ignored.
     */
    private int refreshGeneration;
    private int pageSize = 10;
    private AppService appService;
    private LinearLayoutManager layoutManager;
    private PointsGetDetailsAdapter detailsAdapter;



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView()
    {
        article_recycleView.setBackgroundColor(Color.parseColor("#FBFBFB"));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        detailsAdapter = new PointsGetDetailsAdapter(context, LayoutHelper.getLayoutId_item_points_details_get(), new ArrayList<>());
        article_recycleView.setLayoutManager(layoutManager);
        article_recycleView.setAdapter(detailsAdapter);
        detailsAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));
        ((SimpleItemAnimator) article_recycleView.getItemAnimator()).setSupportsChangeAnimations(false);  // 局部刷新的时候不会闪烁
        detailsAdapter.getLoadMoreModule().setAutoLoadMore(true);// 自动加载
        detailsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);// 当列表不滚动时，不会自动加载更多
        // Load-more fires when the list is one item from its end, but not while the first page is
        // too short to fill the screen.
        detailsAdapter.getLoadMoreModule().setPreLoadNumber(1);
        detailsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // The view is inflated without a parent, so its match-parent size is set here.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        detailsAdapter.setEmptyView(emptyView);

        // Paging is left to the adapter's load-more module, not the refresh layout's footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing pointsDetails makes loadMore ignore requests until page 1 of the new
                // refresh arrives.
                currentPage = 1;
                refreshGeneration++;
                pointsDetails=null;
                getArticles();
            }
        });
        // Starts the first load through the refresh listener above.
        refreshLayout.autoRefresh();
    }



    private void getArticles() {
        final int generation = refreshGeneration;
        RetrofitUtil.getAppService().getPointsGetDetails(currentPage, pageSize).enqueue(new BaseCallback<>(pointsDetails -> {
            if (generation != refreshGeneration) {
                return;
            }
            if (pointsDetails != null) {
                this.pointsDetails = pointsDetails;
                // Page 1 replaces the list and ends the refresh. Later pages are appended.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh(true);
                    detailsAdapter.setNewInstance(this.pointsDetails.list);
                } else {
                    detailsAdapter.addData(pointsDetails.list);
                }


                // With pageCount 3, loading page 1 moves currentPage to 2 and page 2 moves it to
                // 3. After page 3 the module is told the list has ended.
                if (currentPage < this.pointsDetails.pagination.pageCount) {
                    currentPage++;
                    detailsAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    detailsAdapter.getLoadMoreModule().loadMoreEnd();
                }


            } else if (currentPage > 1) {
                // A null body on page 1 leaves the list as it was. On later pages the load-more
                // footer shows a failure.
                detailsAdapter.getLoadMoreModule().loadMoreFail();
            }
            refreshLayout.onRefreshSucc();
        }, throwable -> {
            if (generation != refreshGeneration) {
                return;
            }
            // On a request failure, both the refresh and any pending load-more are marked failed.
            refreshLayout.onRefreshFailed();
            refreshLayout.finishRefresh(false);
            detailsAdapter.getLoadMoreModule().loadMoreFail();
        }));
    }

    private void loadMore() {
        // Fetches only once a response is held and currentPage has not passed pageCount; otherwise
        // it just logs.
        if (pointsDetails != null && pointsDetails.pagination.pageCount >= currentPage){
            getArticles();
            }else{
                MyLog.e("loadMore--------没有更多数据了");
            }
    }


}
