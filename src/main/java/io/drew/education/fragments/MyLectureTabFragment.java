/*
 * Shows a paged list of the current kid's lectures, filtered by the status passed in the fragment
 * arguments. A pull-to-refresh resets paging to page 1, increments refreshCount and calls
 * getLectures. getLectures sends the request and tags it with the current refresh generation, so
 * responses from an older refresh are ignored. A successful response replaces the list on page 1
 * and appends on later pages, then moves currentPage forward until the server's page count is
 * reached. The adapter's load-more callback goes through loadMore, which requests only after a
 * page has arrived. Login, logout and kid-change events re-read kid_id from the application and
 * call initData.
 */
package io.drew.education.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.MyLectureAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.MyLectures;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;

public class MyLectureTabFragment extends BaseFragment {

    @BindView(R.id.line_container)
    protected LinearLayout line_container;
    @BindView(R.id.article_recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private MyLectureAdapter tabLectureAdapter;


    /**
     * The 1-based page number to request next; the success callback increments it only when the
     * server reports more pages.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Holds the last page response. It is null before the first load and from the start of each
     * refresh, so loadMore requests nothing until a page has arrived.
     */
    private MyLectures lectures;
    /**
     * Refresh generation counter; getLectures captures it and both callbacks return early if it
     * has changed, e.g. a refresh during a page-2 request moves it from 1 to 2, so the late page-2
     * reply carrying 1 is dropped.
     */
    private int refreshCount;
    private AppService appService;

    /**
     * Lecture type read from the "status" argument and sent unchanged as the request filter.
     */
    private int status;
    private RoomInfo roomInfoCurrent;
    private HashSet<Integer> payedRecordCourses = new HashSet<>();

    /**
     * The value is stored under the "status" key that onCreate reads back.
     */
    public static MyLectureTabFragment newInstance(int lectureType) {
        MyLectureTabFragment fragment = new MyLectureTabFragment();
        Bundle args = new Bundle();
        args.putInt("status", lectureType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status");

        }
        // With no current kid, kid_id stays null and getLectures ends the refresh as failed
        // without sending a request.
        if(EduApplication.instance.currentKid != null){
            kid_id = EduApplication.instance.currentKid.getId();
        }
    }

    private String kid_id;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusMessage(MessageEvent event) {
        switch (event.getCode()) {

            case ConfigConstant.EB_KID_CHANGE:
            case ConfigConstant.EB_LOGIN:
            case ConfigConstant.EB_LOGOUT: {
                // Clearing kid_id here makes later loads stop at the empty check in getLectures
                // instead of using the previous kid's id.
                if(EduApplication.instance.currentKid != null){
                    kid_id = EduApplication.instance.currentKid.getId();
                }else{
                    kid_id = null;
                }
                initData();
            }
            break;
            default:
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView() {
        if (!AppUtil.isPad()) {
            line_container.setBackgroundColor(Color.parseColor("#FBFBFB"));
        }
        // The adapter starts with an empty list, so the empty view is shown until the first page
        // arrives.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        tabLectureAdapter = new MyLectureAdapter(context, R.layout.item_my_lecture, new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(tabLectureAdapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Load-more is not triggered while the loaded items do not fill the screen.
        tabLectureAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        tabLectureAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabLectureAdapter.setEmptyView(view);
        tabLectureAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));
        // The refresh layout's own load-more is turned off because paging goes through the
        // adapter's load-more module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing lectures makes any load-more fired while the refresh is in flight send
                // no request.
                refreshCount++;
                currentPage = 1;
                lectures = null;
                getLectures();
            }
        });
        // Calls onRefresh, which performs the first load, so initView must run after the refresh
        // listener is set.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {


    }

    private void getLectures() {
        // An empty or null kid_id ends the refresh as failed and leaves the adapter contents
        // unchanged.
        if(TextUtils.isEmpty(kid_id)){
            refreshLayout.finishRefresh(false);
            return;
        }
        final int requestCount = refreshCount;
        RetrofitUtil.getAppService()
                .getMyLectures(currentPage, pageSize, kid_id, status)
                .enqueue(new BaseCallback<>(rsp -> {
                    if (requestCount != refreshCount) {
                        return;
                    }
                    if (rsp != null) {
                        lectures = rsp;
                        // Page 1 replaces the list (refresh); any later page is appended.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh(true);
                            tabLectureAdapter.setNewInstance(rsp.records);
                        } else {
                            tabLectureAdapter.addData(rsp.records);
                        }
                        // Example: with getPages() of 3, page 1 advances currentPage to 2 and
                        // re-arms load-more; once page 3 arrives, loadMoreEnd stops further
                        // requests.
                        if (currentPage < rsp.getPages()) {
                            currentPage++;
                            tabLectureAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            tabLectureAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    // Runs even when rsp is null, so the layout is marked successful without
                    // changing the list.
                    refreshLayout.onRefreshSucc();
                }, e -> {
                    if (requestCount != refreshCount) {
                        return;
                    }
                    // On failure the refresh and the load-more footer are both marked failed,
                    // whichever one started the request.
                    refreshLayout.onRefreshFailed();
                    refreshLayout.finishRefresh(false);
                    tabLectureAdapter.getLoadMoreModule().loadMoreFail();

                }));
    }

    private void loadMore() {
        // After any successful response currentPage is at most getPages(), so this mainly blocks
        // requests while lectures is null, before the first page or during a refresh.
        if (lectures != null && lectures.getPages() >= currentPage) {
            getLectures();
        } else {
            MyLog.e("loadMore--------没有更多数据了");
            tabLectureAdapter.getLoadMoreModule().loadMoreFail();
        }
    }



}
