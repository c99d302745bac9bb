/*
 * Lists the recorded courses the user has bought, ten per page, with pull to refresh and automatic
 * load-more. Tapping a course opens RecordCourseInfoActivity with its id. The activity hides the
 * stock bar, sets the layout's own title and hands the list to RecordLecturesList.
 * RecordLecturesList keeps the last response and the next page number. Both are reset by a refresh
 * and advanced by each successful getLectures call, and the load-more check reads them.
 */
package io.drew.education.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.adapters.MyRecordLecturesAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.bean.response.MyRecordLecture;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;

/**
 * Phone list of the recorded courses the user bought (pad twin:
 * fragments_pad.MyRecordLecturesFragment). A tap opens the course in RecordCourseInfoActivity.
 */
public class MyRecordLecturesActivity extends BaseActivity {

    @BindView(R.id.article_recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_record_lectures;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The page has its own title row; its back button goes back.
        hideActionBar();
        TextView title = findViewById(R.id.title);
        // The title view is used without a null check, so this layout must contain R.id.title.
        title.setText(StringUtil.getTranslate(R.string.my_record_lectures));
        // autoRefresh triggers the refresh listener, which loads page 1.
        new RecordLecturesList(this, recycleView, refreshLayout).refresh();
    }

    /**
     * Paged list of my recorded courses; a tap opens the course page.
     */
    public static class RecordLecturesList {
        private final SmartRefreshLayout refreshLayout;
        private final MyRecordLecturesAdapter adapter;
        /**
         * Holds the last successful response. It is null before the first page and after a
         * refresh, which makes onLoadMore end paging instead of requesting.
         */
        private MyRecordLecture lectures;
        /**
         * Holds the next page to request. It is 1-based and only moves forward after a successful
         * response.
         */
        private int currentPage = 1;
        private final int pageSize = 10;

        public RecordLecturesList(Context context, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            adapter = new MyRecordLecturesAdapter(context, LayoutHelper.getLayoutId_item_my_record_lecture(), new ArrayList<>());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            View emptyView = View.inflate(context, R.layout.view_empty, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView emptyTV = emptyView.findViewById(R.id.tv_empty);
            if (emptyTV != null) {
                emptyTV.setText(StringUtil.getTranslate(R.string.no_record_lectures));
            }
            adapter.setEmptyView(emptyView);

            adapter.getLoadMoreModule().setAutoLoadMore(true);
            // No load-more is triggered while the list does not fill the screen.
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Requests only when a response exists and its page count is at least the next
                    // page. Otherwise the load-more footer shows its end state.
                    if (lectures != null && lectures.getPages() >= currentPage) {
                        getLectures();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View view, int position) {
                    // Fast repeated taps are ignored, so one course does not open twice.
                    if (ClickUtils.isFastClick(view)) {
                        return;
                    }
                    // The tapped row is read from the adapter's current data by position. Its id
                    // is the only extra that RecordCourseInfoActivity reads.
                    MyRecordLecture.RecordsBean bean = adapter.getData().get(position);
                    Intent intent = new Intent(context, RecordCourseInfoActivity.class);
                    intent.putExtra("id", bean.getId());
                    context.startActivity(intent);
                }
            });
            // The refresh layout's own load-more is disabled, because paging goes through the
            // adapter's load-more module.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    // Resets to page 1 and drops the old response before the request, so a
                    // load-more that fires meanwhile ends instead of paging.
                    currentPage = 1;
                    lectures = null;
                    getLectures();
                }
            });
        }

        public void refresh() {
            refreshLayout.autoRefresh();
        }

        private void getLectures() {
            RetrofitUtil.getAppService().getRecordLectures(currentPage, pageSize).enqueue(new BaseCallback<>(rsp -> {
                if (rsp != null) {
                    lectures = rsp;
                    // Page 1 replaces the list, and a null record list becomes empty, which shows
                    // the "no recorded courses" view. Later pages append their records when
                    // present.
                    if (currentPage == 1) {
                        refreshLayout.finishRefresh(true);
                        adapter.setNewInstance(rsp.getRecords() != null ? rsp.getRecords() : new ArrayList<>());
                    } else if (rsp.getRecords() != null) {
                        adapter.addData(rsp.getRecords());
                    }
                    // Worked example with 2 pages. Page 1 moves currentPage to 2 and completes.
                    // Page 2 fails 2 < 2 and ends load-more.
                    if (currentPage < rsp.getPages()) {
                        currentPage++;
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    // A null body still stops the refresh spinner, and the current list is left as
                    // it was.
                    refreshLayout.finishRefresh(true);
                }
            }, e -> {
                MyLog.e("录播课程获取失败" + e.getMessage());
                // currentPage is not advanced, so the next attempt asks for the same page again.
                refreshLayout.finishRefresh(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }));
        }
    }
}
