/*
 * Lists the user's saved courses in a two-column grid, fetched page by page from the collect list
 * endpoint with type "course". A pull-to-refresh reloads page one and replaces the list. Scrolling
 * near the end triggers the adapter's load-more, which fetches the next page and appends it. Both
 * paths share currentPage, lectures and requestSeq, and each response is dropped unless it belongs
 * to the most recent request. Tapping a course opens its details by lecture id.
 */
package io.drew.education.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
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
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.CollectionLectures;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.SpaceItemDecoration;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

public class CollectionLecturesActivity extends BaseActivity {

    @BindView(R.id.article_recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;

    /**
     * Next page to request, starting at 1; it only advances after a page arrives and more pages
     * remain.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    private LinearLayoutManager layoutManager;
    private AppService appService;
    private CollectionLectureAdapter collectionLectureAdapter;

    /**
     * Latest page response; it is null until the first response arrives and again after each
     * refresh, and while null loadMore() skips fetching.
     */
    private CollectionLectures lectures;
    /**
     * Incremented by every request; a callback whose captured id no longer matches it is ignored.
     */
    private int requestSeq;
    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_collections();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.courses_collection), true);
        // Declared as a LinearLayoutManager but holds a two-column grid.
        layoutManager = new GridLayoutManager(this, 2);
        collectionLectureAdapter = new CollectionLectureAdapter(this, R.layout.item_home_lecture_phone, new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new SpaceItemDecoration(ViewUtil.pt2px(15.0F)));
        recycleView.setAdapter(collectionLectureAdapter);
        ((SimpleItemAnimator) (recycleView.getItemAnimator())).setSupportsChangeAnimations(false);

        collectionLectureAdapter.getLoadMoreModule().setAutoLoadMore(true);
        collectionLectureAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);//不满一页时是否自动加载更多
        collectionLectureAdapter.getLoadMoreModule().setPreLoadNumber(1);//预加载的item位置
        collectionLectureAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        collectionLectureAdapter.setEmptyView(emptyView);
        // The refresh layout only handles pull-down; paging is left to the adapter's load-more
        // module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging is reset before fetching, so the response is treated as page one and
                // replaces the list.
                currentPage = 1;
                lectures = null;
                getLectures();
            }
        });
        // Triggers the refresh listener above, which makes the first request; the listener
        // therefore has to be set before this call.
        refreshLayout.autoRefresh();

        collectionLectureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Records without a lecture are ignored; otherwise only the lecture id is passed
                // to the details screen.
                CollectionLectures.RecordsBean recordsBean = (CollectionLectures.RecordsBean) adapter.getData().get(position);
                if (recordsBean.getLecture() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lectureId", recordsBean.getLecture().getId());
                    startActivity(LectureInfoActivity.class, bundle);
                }
            }
        });
        collectionLectureAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));
    }

    private void getLectures() {
        // Example: a load-more for page 2 takes id 3, then the user refreshes and the new request
        // takes id 4. When page 2 arrives late, its id 3 no longer matches and it is discarded, so
        // it cannot be appended to the refreshed list.
        final int requestId = ++requestSeq;
        // The lambda parameter lectures shadows the field, so the field is written as
        // this.lectures.
        RetrofitUtil.getAppService().collectList("course", currentPage, pageSize).enqueue(new BaseCallback<CollectionLectures>(lectures -> {
            if (requestId != requestSeq) {
                return;
            }
            if (lectures != null) {
                this.lectures = lectures;
                if (currentPage == 1) {
                    refreshLayout.finishRefresh(true);
                    collectionLectureAdapter.setNewInstance(lectures.getRecords());
                } else {
                    collectionLectureAdapter.addData(lectures.getRecords());
                }

                // With getPages() of 3, pages 1 and 2 each advance currentPage and allow further
                // loading; after page 3 the module is marked as ended and currentPage stays at 3.
                if (currentPage < lectures.getPages()) {
                    currentPage++;
                    collectionLectureAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    collectionLectureAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            refreshLayout.onRefreshSucc();
        }, e -> {
            if (requestId != requestSeq) {
                return;
            }
            // On failure both the pull-down and the load-more indicators are reset as failed;
            // currentPage is unchanged, so the same page is requested on the next attempt.
            refreshLayout.onRefreshFailed();
            refreshLayout.finishRefresh(false);
            collectionLectureAdapter.getLoadMoreModule().loadMoreFail();
        }));
    }

    private void loadMore() {
        // Skips the request before any page has arrived, or when currentPage is past the reported
        // page count, such as page 1 of a response reporting zero pages.
        if (lectures == null || lectures.getPages() < currentPage) {
            MyLog.e("loadMore--------没有更多数据了");
        } else {
            getLectures();
        }
    }
}
