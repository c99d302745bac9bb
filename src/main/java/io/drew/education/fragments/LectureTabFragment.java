/*
 * Lists lectures for one age bracket in a paged, pull-to-refresh list. initData maps the "tag"
 * argument to a min and max age. initView builds the list, sets the adapter's load-more module to
 * page through results, and starts a refresh that fetches page 1. Refresh and load-more share
 * getLectures: currentPage names the page to request and advances only after a successful response
 * with more pages, while lectures keeps the last response for loadMore's check. Tapping a lecture
 * opens its details as a dialog on tablets, or otherwise as LectureInfoActivity with a shared
 * image transition.
 */
package io.drew.education.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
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
import io.drew.education.activitys.LectureInfoActivity;
import io.drew.education.adapters.TabLectureAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.LectureInfoDialogFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.Lectures;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

public class LectureTabFragment extends BaseFragment {
    @BindView(R.id.article_recycleView)
    protected RecyclerView recycleView;
    private  TabLectureAdapter tabLectureAdapter;
    private  LinearLayoutManager layoutManager;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    /**
     * currentPage is the next page to request, starting at 1; each request asks for pageSize 10
     * items within the minAge–maxAge bracket.
     */
    private int currentPage = 1,pageSize=10,minAge = 0,maxAge = 0;
    /**
     * Bracket index read from the arguments; see getMinAge and getMaxAge.
     */
    private int tag;
    private AppService appService;
    /**
     * Last successful response; null before the first one and after each refresh, which makes
     * loadMore do nothing.
     */
    private Lectures lectures;


    public LectureTabFragment() {
    }

    /**
     * tagNum is kept in the arguments, so a copy the system rebuilds shows the same age bracket.
     */
    public LectureTabFragment(int tagNum) {
        // The tag is kept in the arguments, where initData reads it back.
        Bundle args = new Bundle();
        args.putInt("tag", tagNum);
        setArguments(args);
    }

    /**
     * Lower bound per tag: 1→4, 2→6, 3→8, 4→10; tag 0 and any other value give 0.
     */
    private int getMinAge() {
        switch (tag){
            case 0:
               return 0;
           case 1:
                return 4;
           case 2:
               return 6;
           case 3:
               return 8;
           case 4:
               return 10;
            default:
                return 0;
       }
    }
    /**
     * Upper bound paired with getMinAge: 1→5, 2→7, 3→9, 4→12; tag 0 and any other value give 0, so
     * those tabs send 0 and 0.
     */
    private int getMaxAge() {
        switch (tag){
            case 0:
               return 0;
           case 1:
                return 5;
           case 2:
               return 7;
           case 3:
               return 9;
           case 4:
               return 12;
            default:
                return 0;
       }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initData() {
        // The bounds are fixed here once, and every later request reuses them.
        tag = getArguments().getInt("tag");
        minAge = getMinAge();
        maxAge = getMaxAge();
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        tabLectureAdapter = new TabLectureAdapter(context, R.layout.item_all_lecture_phone, new ArrayList<>());

        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(ViewUtil.getItemDecoration(16, 15, 0, 15));
        recycleView.setAdapter(tabLectureAdapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Load-more fires automatically within one item of the list end, never while the first
        // page is shorter than the screen, and tapping the end footer does nothing.
        tabLectureAdapter.getLoadMoreModule().setAutoLoadMore(true);
        tabLectureAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        tabLectureAdapter.getLoadMoreModule().setEnableLoadMoreEndClick(false);
        tabLectureAdapter.getLoadMoreModule().setPreLoadNumber(1);
        tabLectureAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Shown by the adapter while it has no data.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabLectureAdapter.setEmptyView(emptyView);
        // The refresh layout's own load-more is off, so paging happens only through the adapter's
        // module.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and drops the old response, so loadMore stays
                // blocked until page 1 arrives.
                currentPage = 1;
                lectures = null;
                getLectures();
            }
        });
        // Runs the refresh listener at once, so the first page loads without a pull.
        refreshLayout.autoRefresh();

        tabLectureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                Lectures.RecordsBean item = (Lectures.RecordsBean) adapter.getData().get(position);
                // Tablets show the lecture in a dialog over this screen instead of starting a new
                // activity.
                if (AppUtil.isPad()) {
                    LectureInfoDialogFragment lectureInfoFragment = LectureInfoDialogFragment.create(item.getId());
                    lectureInfoFragment.show(getParentFragmentManager(),"lectureInfoFragment");
                }else {
                    Intent intent1 = new Intent();
                    final Bundle bundle = new Bundle();

                    bundle.putString("lectureId", item.getId());
                    intent1.setClass(context, LectureInfoActivity.class);
                    intent1.putExtras(bundle);
                    // The tapped row's image gets the transition name passed below, so the opened
                    // activity can animate its view with the same name.
                    ImageView share_img = view.findViewById(R.id.iv_img);
                    share_img.setTransitionName("transition_iv_lecture");
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            (View) share_img, "transition_iv_lecture");
                    context.startActivity(intent1, activityOptionsCompat.toBundle());
                }
            }
        });

    }

    /**
     * With 3 pages: page 1 replaces the data and currentPage becomes 2; page 2 appends and it
     * becomes 3; page 3 appends, 3 < 3 fails, and loadMoreEnd stops loading with currentPage left
     * at 3.
     */
    private void getLectures() {

        RetrofitUtil.getAppService().getLectures(currentPage, pageSize,minAge,maxAge)
                .enqueue(new BaseCallback<>(lecturesInfo -> {
                    // A null body skips every list update, but the refresh layout is still told
                    // the refresh succeeded.
                    if (lecturesInfo != null) {
                        lectures=lecturesInfo;
                        if (currentPage == 1) {
                            // Page 1 comes from a refresh, so it ends the refresh animation and
                            // replaces the list instead of appending.
                            refreshLayout.finishRefresh(true);
                            tabLectureAdapter.setNewInstance(lecturesInfo.getRecords());
                        } else {
                            tabLectureAdapter.addData(lecturesInfo.getRecords());
                        }
                        if (currentPage < lecturesInfo.getPages()) {
                            currentPage++;
                            tabLectureAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            tabLectureAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                    refreshLayout.onRefreshSucc();
                }, e -> {
                    // currentPage stays the same on failure, so the next refresh or load-more
                    // requests the same page again.
                    refreshLayout.onRefreshFailed();
                    refreshLayout.finishRefresh(false);
                    tabLectureAdapter.getLoadMoreModule().loadMoreFail();
                }));
    }


    /**
     * Requests only when a response exists and its page count is at least currentPage; otherwise
     * it logs an error and loads nothing.
     */
    private void loadMore() {
        if (lectures != null && lectures.getPages() >= currentPage) {
            getLectures();
        } else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }
}
