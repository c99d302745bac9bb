/*
 * Shows the user's collected courses as a paged list that reloads from page one on pull-to-refresh
 * and appends later pages as the list is scrolled. A refresh resets the page counter, bumps
 * refreshGeneration and clears the held response before calling getLectures, so callbacks from
 * older requests are dropped. getLectures replaces the adapter data for page one or appends for
 * later pages, and either advances currentPage or ends load-more. loadMore only sends a request
 * once a response is held. Tapping an item that carries a lecture opens a dialog for that lecture.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import io.drew.education.adapters.CollectionLectureAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.CollectionLectures;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

public class CollectionLecturesFragment extends BaseFragment {

    @BindView(R.id.article_recycleView)
    protected RecyclerView recycleView;

    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;

    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;
    @BindView(R.id.title)
    protected TextView title;

    private CollectionLectureAdapter collectionLectureAdapter;
    /**
     * Page number sent with the next request; it advances only after a successful response shows
     * more pages remain.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /** Incremented on each refresh so responses to requests sent before it are ignored. */
    private int refreshGeneration;

    /**
     * Last successful response, reset to null on refresh so loadMore does nothing until the first
     * page arrives.
     */
    private CollectionLectures lectures;
    private LinearLayoutManager layoutManager;
    private AppService appService;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_collections();
    }

    @Override
    protected void initView() {

        title.setText(StringUtil.getTranslate(R.string.course_collection));
        relay_back.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        collectionLectureAdapter = new CollectionLectureAdapter(getContext(),
                R.layout.item_home_lecture, new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(collectionLectureAdapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        collectionLectureAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically when the user nears the end, one item early, but not when
        // the first page does not fill the screen.
        collectionLectureAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        collectionLectureAdapter.getLoadMoreModule().setPreLoadNumber(1);
        collectionLectureAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // Inflated with no parent, so the XML root's layout params are lost and the next line sets
        // match-parent explicitly.
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        collectionLectureAdapter.setEmptyView(view);


        // The refresh layout only handles pull-to-refresh; paging is left to the adapter's
        // load-more module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshlayout) {
                // The counter is bumped before the request is sent, so the new request captures
                // the new value and any earlier request in flight no longer matches it.
                currentPage = 1;
                refreshGeneration++;
                lectures = null;
                getLectures();
            }
        });

        // Starts the refresh animation and calls onRefresh, which makes the first request.
        refreshLayout.autoRefresh();

        collectionLectureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps in quick succession are ignored so the dialog is not opened twice.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                CollectionLectures.RecordsBean recordsBean = (CollectionLectures.RecordsBean) adapter.getData().get(position);
                if (recordsBean.getLecture() != null) {
                    LectureInfoDialogFragment.create(recordsBean.getLecture().getId(), 2)
                            .show(getParentFragmentManager(), "lectureInfo");
                }
            }
        });

        collectionLectureAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));

    }

    private void getLectures() {
        // Captured so the callbacks can tell whether a refresh happened after this request was
        // sent.
        final int generation = refreshGeneration;
        RetrofitUtil.
                getAppService().
                collectList("course", currentPage, pageSize)
                .enqueue(
                        new BaseCallback<>(
                                (CollectionLectures lectures) -> {
                                    if (generation != refreshGeneration) {
                                        return;
                                    }
                                    // A null body leaves the list and currentPage unchanged, but
                                    // onRefreshSucc is still called below.
                                    if (lectures != null) {
                                        this.lectures = lectures;
                                        if (currentPage == 1) {
                                            refreshLayout.finishRefresh(true);
                                            collectionLectureAdapter.setNewInstance(lectures.getRecords());
                                        } else {
                                            collectionLectureAdapter.addData(lectures.getRecords());
                                        }
                                        // With 3 pages: page 1 replaces the data and sets
                                        // currentPage to 2, page 2 appends and sets it to 3, and
                                        // page 3 appends, fails 3 < 3 and ends load-more.
                                        if (currentPage < lectures.getPages()) {
                                            currentPage++;
                                            collectionLectureAdapter.getLoadMoreModule().loadMoreComplete();
                                        } else {
                                            collectionLectureAdapter.getLoadMoreModule().loadMoreEnd();
                                        }
                                    }
                                    refreshLayout.onRefreshSucc();
                                }
                                , e -> {
                            if (generation != refreshGeneration) {
                                return;
                            }
                            // currentPage is not advanced on failure, so marking load-more as
                            // failed lets a retry request the same page.
                            refreshLayout.onRefreshFailed();
                            refreshLayout.finishRefresh(false);
                            collectionLectureAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        )
                );
    }

    private void loadMore() {
        // Requests currentPage only while it does not exceed the page count of the last response;
        // for example, pages 3 and currentPage 2 fetch page 2.
        if (lectures != null && lectures.getPages() >= currentPage) {
            getLectures();
        } else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }


}
