/*
 * Shows a paged grid of works filtered by an age range, loading page 1 on refresh and appending
 * later pages as the user scrolls. Pull-to-refresh resets the page counter and calls getWorks, and
 * the adapter's load-more module calls loadMore, which calls getWorks only while pages remain.
 * currentPage, worksInfo and pendingCall are shared by both paths: each response advances the
 * counter and updates the adapter, and a response whose call is no longer pendingCall is dropped.
 */
package io.drew.education.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.network.ResponseBody;
import io.drew.education.R;
import io.drew.education.adapters.WorkListAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.WorksInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.SpaceItemDecoration;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

import retrofit2.Call;

public class WorkListFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.article_recycleView)
    protected RecyclerView recycleView;

    private WorkListAdapter workListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page number to request next; it starts at 1, is reset to 1 on refresh, and advances only
     * after a successful response that has more pages.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private AppService appService;
    private WorksInfo worksInfo;
    /**
     * The most recent request. Responses from any earlier request are ignored.
     */
    private Call<ResponseBody<WorksInfo>> pendingCall;
    /**
     * Defaults used when the fragment has no arguments; when arguments exist, a missing key reads
     * as 0 from Bundle.getInt.
     */
    private int startAge  = 4;
    private int endAge  = 5;

    public static WorkListFragment newInstance(Bundle args) {
        WorkListFragment fragment = new WorkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Read in onAttach so the range is set before initView starts the first request.
        if(getArguments()!=null){
            startAge = getArguments().getInt("startAge");
            endAge = getArguments().getInt("endAge");
        }
        super.onAttach(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_list;
    }

    @Override
    protected void initView() {
        if (AppUtil.isPad()) {
            layoutManager = new GridLayoutManager(context, 4);
        } else {
            layoutManager = new GridLayoutManager(context, 2);
        }
        // Pads use a 4-column grid with item_work, and phones use 2 columns with item_work_phone.
        int layoutId = AppUtil.isPad() ? R.layout.item_work : R.layout.item_work_phone;
        workListAdapter = new WorkListAdapter(context, getLayoutInflater(), layoutId, new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(workListAdapter);
        RecyclerView.ItemAnimator animator = recycleView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        recycleView.addItemDecoration(new SpaceItemDecoration(ViewUtil.pt2px(5)));

        workListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load more does not start when the first page does not fill the screen; otherwise it
        // fires when the item one before the end is shown.
        workListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        workListAdapter.getLoadMoreModule().setPreLoadNumber(1);
        workListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Paging is left to the adapter's load-more module, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clearing worksInfo makes loadMore refuse to request until the refreshed first
                // page arrives.
                worksInfo = null;
                getWorks();
            }
        });
        // autoRefresh triggers the listener above, so the first page also loads through the
        // refresh path.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }

    private void getWorks() {
        Call<ResponseBody<WorksInfo>> call = RetrofitUtil.getAppService().getWorkList(currentPage, pageSize, 0, "", startAge, endAge);
        // The call is stored before enqueueing so both callbacks can drop stale results, such as a
        // page-3 load still in flight when the user refreshes.
        pendingCall = call;
        call.enqueue(new BaseCallback<WorksInfo>(worksInfo1 -> {
            if (call != pendingCall) {
                return;
            }
            if (worksInfo1 != null) {
                worksInfo = worksInfo1;
                // Page 1 replaces the list and ends the refresh animation; any later page is
                // appended.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                    workListAdapter.setNewInstance(worksInfo1.getList());
                } else {
                    workListAdapter.addData(worksInfo1.getList());
                }
                // With a page count of 3: after page 1 currentPage becomes 2, after page 2 it
                // becomes 3, and page 3 fails 3 < 3 and calls loadMoreEnd, so no further loads
                // fire.
                if (currentPage < worksInfo1.getPagination().getPageCount()) {
                    currentPage++;
                    workListAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    workListAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            // Reached even when the response data is null, in which case the list and page counter
            // stay unchanged.
            refreshLayout.onRefreshSucc();
        }, e -> {
            if (call != pendingCall) {
                return;
            }
            // A failure marks both the refresh layout and the load-more footer as failed,
            // whichever of them started the request.
            refreshLayout.onRefreshFailed();
            workListAdapter.getLoadMoreModule().loadMoreFail();
            refreshLayout.finishRefresh(false);
        }));
    }

    private void loadMore() {
        // Requests only when a page has arrived since the last refresh and currentPage does not
        // exceed the page count.
        if ((worksInfo == null) || (worksInfo.getPagination().getPageCount() < currentPage)) {
            MyLog.e("loadMore--------没有更多数据了");
        } else {
            getWorks();
        }
    }
}
