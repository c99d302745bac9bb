/*
 * Shows one status-filtered, paged list of the current kid's class-hour records, which it loads
 * with getMyClassHours. Pull-to-refresh starts over at page 1. The adapter's load-more module then
 * requests further pages, with currentPage holding the number of the next page to fetch.
 * getClassHours handles both kinds of load. It replaces the list when it has fetched page 1 and
 * appends otherwise, and it tells the refresh layout and the load-more module whether more data
 * remains. Tapping "view details" on a row opens that record's usage details.
 */
package io.drew.education.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.activitys.ActivityCourseUseDetails;
import io.drew.education.adapters.MyTabClassHoursAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.ClassHoursInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

/**
 * One tab of the class-hour page (fragments_pad.MyClassHourFragment): the current kid's class-hour
 * packages of one status, paged. Tab 0 is all packages, 1 to be used, 2 in use, 3 expired. "View
 * details" opens the consumption records of a package.
 */
public class MyClassHourFragment extends BaseFragment {

    /**
     * Read from the arguments in initView and sent unchanged as the request's status filter. Stays
     * 0 when there are no arguments.
     */
    private int status;
    private RetryRefreshLayout refreshLayout;
    private MyTabClassHoursAdapter adapter;
    /**
     * The last successful response. It is null before the first load and right after a refresh,
     * and while it is null load-more is refused.
     */
    private ClassHoursInfo classHoursInfo;
    /**
     * Page number of the next request, starting at 1. It advances only after a successful response
     * that still has more pages.
     */
    private int currentPage = 1;
    private final int pageSize = 10;

    /**
     * @param status 0 all, 1 to be used, 2 in use, 3 expired; sent as the status filter
     */
    public static MyClassHourFragment newInstance(int status) {
        MyClassHourFragment fragment = new MyClassHourFragment();
        // Passing status through arguments lets it come back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_class_hours;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            status = getArguments().getInt("status", 0);
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.article_recycleView);
        adapter = new MyTabClassHoursAdapter(context, R.layout.item_class_hours, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Inflating with a null parent ignores the root's layout params from XML, so MATCH_PARENT
        // is set explicitly to make the empty view fill the list.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyTV = emptyView.findViewById(R.id.tv_empty);
        if (emptyTV != null) {
            emptyTV.setText(StringUtil.getTranslate(R.string.no_class_hours));
        }
        adapter.setEmptyView(emptyView);

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not fire when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example with pages = 3: page 1 loads and currentPage becomes 2. A load-more
                // fetches page 2, and currentPage becomes 3. The next load-more fetches page 3,
                // and currentPage stays 3 because 3 < 3 is false, so the list is ended.
                if (classHoursInfo != null && classHoursInfo.getPages() >= currentPage) {
                    getClassHours();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        adapter.addChildClickViewIds(R.id.tv_view_details);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Drops rapid repeat taps; the check is made per tapped view.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                openDetails(adapter.getData().get(position));
            }
        });
        // Paging is left to the adapter's load-more module, so the refresh layout only does
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resets paging and drops the old response, so the next result replaces the list
                // instead of being appended.
                currentPage = 1;
                classHoursInfo = null;
                getClassHours();
            }
        });
        // Triggers onRefresh programmatically, which performs the first page load.
        refreshLayout.autoRefresh();
    }

    private void openDetails(ClassHoursInfo.RecordsBean bean) {
        // On a pad the details open as a dialog fragment; otherwise they open as a separate
        // activity. Both receive the record's id.
        if (AppUtil.isPad()) {
            ContainerDialogFragment.show(new FragmentCourseUseDetails(bean.getId()), getParentFragmentManager(),
                    StringUtil.getTranslate(R.string.course_details));
        } else {
            Intent intent = new Intent(context, ActivityCourseUseDetails.class);
            intent.putExtra("courseId", bean.getId());
            startActivity(intent);
        }
    }

    private void getClassHours() {
        RetrofitUtil.getAppService().getMyClassHours(currentPage, pageSize, UserMan.getInstance().getKidId(), status)
                .enqueue(new BaseCallback<>(rsp -> {
                    if (rsp != null) {
                        classHoursInfo = rsp;
                        // Page 1 replaces the list. Null records become an empty list, so the
                        // empty view appears.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh(true);
                            adapter.setNewInstance(rsp.getRecords() != null ? rsp.getRecords() : new ArrayList<>());
                        } else if (rsp.getRecords() != null) {
                            adapter.addData(rsp.getRecords());
                        }
                        // currentPage moves forward only when the server reports more pages. At
                        // the last page it stays put and the list is marked as ended.
                        if (currentPage < rsp.getPages()) {
                            currentPage++;
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                    // Called after every response, whether it was a refresh or a later page and
                    // even when rsp is null.
                    refreshLayout.onRefreshSucc();
                }, e -> {
                    MyLog.e("课时列表获取失败" + e.getMessage());
                    // The failure path marks both the refresh and the load-more as failed
                    // whichever one was running. currentPage is unchanged, so a retry asks for the
                    // same page.
                    refreshLayout.onRefreshFailed();
                    refreshLayout.finishRefresh(false);
                    adapter.getLoadMoreModule().loadMoreFail();
                }));
    }
}
