/*
 * Lists teachers page by page in a two-column grid with pull-to-refresh and automatic load-more. A
 * refresh resets the page to 1 and calls getTeachers, which replaces the list for page 1 or
 * appends later pages. It then either advances currentPage or ends load-more once the last page is
 * reached. The adapter's load-more callback reaches getTeachers through loadMore. Tapping a
 * teacher opens the details as a separate activity on phones and as a dialog fragment otherwise.
 */
package io.drew.education.fragments;

import android.content.Intent;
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
import io.drew.education.activitys.TeacherInfoActivity;
import io.drew.education.adapters.TeachersAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.TeacherInfoDialogFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.Teachers;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

public class TeachersFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;

    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;

    private LinearLayoutManager layoutManager;
    private TeachersAdapter teachersAdapter;
    private AppService appService;
    /**
     * Next page to fetch, starting at 1. It advances only after a page arrives and more pages
     * remain, so a failed request retries the same page.
     */
    private int currentPage = 1;
    /**
     * Twelve teachers per request, which the two-column grid shows as six rows.
     */
    private int pageSize = 12;
    /**
     * Latest page response. It is null after a refresh until page 1 arrives, which makes loadMore
     * skip loading.
     */
    private Teachers teachers;

    public TeachersFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teachers_pad;
    }

    @Override
    protected void initView() {

        layoutManager = new GridLayoutManager(getContext(), 2);//创建布局管理
        teachersAdapter = new TeachersAdapter(getContext(), R.layout.item_teacher_phone, new ArrayList<>());//创建适配器
        article_recycleView.setLayoutManager(layoutManager);//设置布局管理器
        article_recycleView.setAdapter(teachersAdapter);//设置Adapter
        ((SimpleItemAnimator) article_recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        article_recycleView.addItemDecoration(ViewUtil.getItemDecoration(16, 20, 0, 0));

        //初始化加载更多事件
        teachersAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more is not triggered when the first page does not fill the screen, and preloading
        // starts one item before the end.
        teachersAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        teachersAdapter.getLoadMoreModule().setPreLoadNumber(1);
        teachersAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //初始化空布局
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        teachersAdapter.setEmptyView(emptyView);
        //刷新布局不启用加载更多
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                teachers = null;
                getTeachers();
            }
        });
        // The first page is loaded here through the refresh listener, which is why initData has
        // nothing to do.
        refreshLayout.autoRefresh();
        teachersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                Teachers.RecordsBean recordsBean = (Teachers.RecordsBean) adapter.getData().get(position);
                // Phones get a full TeacherInfoActivity with the id in the extras; other devices
                // show TeacherInfoDialogFragment over this screen.
                if(AppUtil.isPhone()){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("teacherId", recordsBean.getId());
                    intent.setClass(ViewUtil.getRootActivity(article_recycleView), TeacherInfoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    TeacherInfoDialogFragment teacherInfoDialogFragment=new TeacherInfoDialogFragment(recordsBean.getId());
                    teacherInfoDialogFragment.show(getParentFragmentManager(), "teacherInfoFragment");
                }

            }
        });

        teachersAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));

    }

    @Override
    protected void initData() {

    }


    private void getTeachers() {
        // The page is captured so a late response can be recognised. Say a refresh reset
        // currentPage to 1 while page 3 was loading: currentPage is 1 and requestPage is 3, so
        // that page-3 result is discarded instead of being appended.
        final int requestPage = currentPage;
        RetrofitUtil.getAppService().getAllTeachers(currentPage, pageSize).enqueue(new BaseCallback<>(teachers -> {
            if (requestPage != currentPage) {
                return;
            }
            if (teachers != null) {
                this.teachers = teachers;
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                    teachersAdapter.setNewInstance(teachers.getRecords());
                } else {
                    teachersAdapter.addData(teachers.getRecords());
                }
                // Example with 3 pages: pages 1 and 2 each advance currentPage and complete
                // load-more. Page 3 fails the test 3 < 3, so load-more ends and currentPage stays
                // 3.
                if (currentPage < teachers.getPages()) {
                    currentPage += 1;
                    teachersAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    teachersAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            refreshLayout.onRefreshSucc();

        }, e -> {
            MyLog.e("老师列表获取失败" + e.getMessage());
            // On failure, the refresh header and the load-more footer both report an error, and
            // currentPage is left unchanged.
            refreshLayout.onRefreshFailed();
            refreshLayout.finishRefresh(false);
            teachersAdapter.getLoadMoreModule().loadMoreFail();

        }));
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Skips the request while no page has arrived yet or while currentPage already exceeds the
        // known page count.
        if (teachers == null || teachers.getPages() < currentPage) {
            MyLog.e("loadMore--------没有更多数据了");
        } else {
            getTeachers();
        }
    }

}
