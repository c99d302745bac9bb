/*
 * Shows one course's class-hour usage records as a paged list. initData reads the course id and
 * loads page 1. Pull-to-refresh resets currentPage and loads page 1 again, and the adapter's
 * load-more module loads the following pages. Each response replaces or extends the list depending
 * on currentPage, then either moves currentPage forward or marks the end of the list.
 */
package io.drew.education.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.adapters.AdapterCourseUsage;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.ClassHourCostVO;
import io.drew.education.service.bean.response.RequestUtil;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.view.CustomLoadView;

import java.util.ArrayList;

/**
 * 课时消耗记录
 */
public class FragmentCourseUseDetails extends BaseFragment {

    @BindView(R.id.rv_details)
    protected RecyclerView rv_details;
    @BindView(R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private AdapterCourseUsage adapterCourseUsage;
    private AppService apiService;
    /**
     * The next page to request, starting at 1; it moves forward only after a successful page that
     * is not the last one.
     */
    private int currentPage = 1;
    /**
     * Each request asks for 10 records.
     */
    private int pageSize = 10;
    private int courseId;
    /**
     * The last response received; load-more checks it, and refresh clears it.
     */
    private ClassHourCostVO classHourCostVO;
    /**
     * The system recreates the fragment through this empty constructor and restores the arguments,
     * including courseId.
     */
    public FragmentCourseUseDetails() {
    }

    /**
     * courseId is kept in the arguments, so a copy the system rebuilds shows the same course.
     */
    public  FragmentCourseUseDetails(int courseId){
        Bundle args = new Bundle();
        args.putInt("courseId", courseId);
        setArguments(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_use_details;
    }

    @Override
    protected void initData() {
        // getInt returns 0 if courseId was never put in the arguments.
        courseId = getArguments().getInt("courseId");
        apiService = RequestUtil.getAppService();
        getCourseUseDetails();
    }

    protected void getCourseUseDetails() {
        apiService.getMyCourseUsage(courseId, currentPage, pageSize)
                .enqueue(new BaseCallback<ClassHourCostVO>(classHourCostVO -> {
                    if (classHourCostVO != null) {
                        this.classHourCostVO = classHourCostVO;
                        // Page 1 replaces the list and stops the refresh indicator; later pages
                        // append to the list.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh(true);
                            adapterCourseUsage.setNewInstance(classHourCostVO.getRecords());
                        } else {
                            adapterCourseUsage.addData(classHourCostVO.getRecords());
                        }

                        // With 3 pages: after page 1, currentPage becomes 2 and load-more stays
                        // open; after page 3, currentPage stays 3 and loadMoreEnd stops further
                        // loading.
                        if (currentPage < classHourCostVO.getPages()) {
                            currentPage++;
                            adapterCourseUsage.getLoadMoreModule().loadMoreComplete();
                        } else {
                            adapterCourseUsage.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                }, throwable -> {
                    // On failure the pull-to-refresh indicator is stopped, and a failed later page
                    // is reported to the load-more footer.
                    if (currentPage > 1) {
                        adapterCourseUsage.getLoadMoreModule().loadMoreFail();
                    }
                    refreshLayout.finishRefresh(false);
                }));
    }

    @Override
    protected void initView() {
        // context is used here, so initView needs the fragment attached to its host.
        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        adapterCourseUsage = new AdapterCourseUsage(context, LayoutHelper.getLayoutId_fragment_course_usage(), new ArrayList<>());
        rv_details.setLayoutManager(layoutManager);
        rv_details.setAdapter(adapterCourseUsage);
        ((SimpleItemAnimator) rv_details.getItemAnimator()).setSupportsChangeAnimations(false);

        // Load-more fires on its own when the list nears the end, one item early, and not at all
        // when the list does not fill the screen.
        adapterCourseUsage.getLoadMoreModule().setAutoLoadMore(true);
        adapterCourseUsage.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);      //  当列表不满一屏时，不显示加载更多
        adapterCourseUsage.getLoadMoreModule().setPreLoadNumber(1);
        adapterCourseUsage.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more only requests a page after a response has arrived and while the page
                // count has not been passed.
                if (classHourCostVO != null && classHourCostVO.getPages() >= currentPage) {
                    getCourseUseDetails();
                } else {
                    MyLog.e("loadMore--------没有更多数据了");
                }
            }
        });

        //  没有记录
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        // The empty view is shown by the adapter whenever the list has no records.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv = emptyView.findViewById(R.id.tv_empty);
        tv.setText(StringUtil.getTranslate(R.string.no_records_tip));
        adapterCourseUsage.setEmptyView(emptyView);

        adapterCourseUsage.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));
        // The refresh layout's own load-more is off, so paging comes only from the adapter's
        // module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before fetching, so the response is treated as page 1 and
                // replaces the list.
                currentPage = 1;
                classHourCostVO = null;
                getCourseUseDetails();
            }
        });
    }
}
