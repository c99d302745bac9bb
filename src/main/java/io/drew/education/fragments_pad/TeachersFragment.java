/*
 * Shows a paged two-column grid of teachers in a dialog fragment and opens a teacher's profile on
 * tap. currentPage, teachers and the adapter's load-more state are shared by getTeachers(), the
 * pull-to-refresh listener and loadMore(). A refresh resets to page 1. Each successful response
 * either replaces or appends the records, and it advances currentPage while more pages remain. The
 * load-more module asks for the next page when the list nears its end.
 */
package io.drew.education.fragments_pad;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.R;
import io.drew.education.adapters.TeachersAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.Teachers;
import io.drew.education.util.TeachersSpaceItemDecoration;
import io.drew.education.view.CustomLoadView;

import java.util.ArrayList;

public class TeachersFragment extends BaseDialogFragment {
    private AppService appService;
    /**
     * Last successful response; its page count decides whether loadMore() may request another
     * page.
     */
    private Teachers teachers;
    private TeachersAdapter teachersAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * One-based number of the next page to request. Only a successful response that reports more
     * pages advances it.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teachers_pad;
    }

    @Override
    protected int getScreenType() {
        return 1;
    }

    @Override
    protected void initData() {
        appService = RetrofitManager.instance().getService("https://api.edu-app.example", AppService.class);
        getTeachers();
    }

    @Override
    protected void initView() {
        initActionBar("");
        layoutManager = new GridLayoutManager(getContext(), 2);
        teachersAdapter = new TeachersAdapter(getContext(), R.layout.item_teacher, new ArrayList<>());
        article_recycleView.setLayoutManager(layoutManager);
        article_recycleView.setAdapter(teachersAdapter);
        ((SimpleItemAnimator)article_recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        article_recycleView.addItemDecoration(new TeachersSpaceItemDecoration(getActivity()));

        teachersAdapter.getLoadMoreModule().setAutoLoadMore(true);   //是否自动加载更多
        // With these settings a short first page does not trigger load-more, and the next page is
        // requested when one item is left before the end.
        teachersAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        teachersAdapter.getLoadMoreModule().setPreLoadNumber(1);   //预加载，如果还剩一个时就加载下一页
        teachersAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {  //加载下一页
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        teachersAdapter.setEmptyView(view);

        // Paging is left to the adapter's load-more module, so the refresh layout handles only
        // pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clearing teachers makes loadMore() skip requests until the new first page has
            // arrived.
            currentPage = 1;
            teachers = null;
            getTeachers();
        });

        teachersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Teachers.RecordsBean recordsBean = (Teachers.RecordsBean) adapter.getData().get(position);
                TeacherInfoFragment teacherInfoFragment = new TeacherInfoFragment(recordsBean.getId());
                teacherInfoFragment.show(getParentFragmentManager(), "teacherInfoFragment");
            }
        });

        teachersAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));
    }

    private void getTeachers(){
        // The page is captured so a response can be matched against currentPage when it arrives.
        // For example, if a refresh reset currentPage to 1 while page 3 was in flight, page 3's
        // response is dropped.
        final int requestPage = currentPage;
        appService.getAllTeachers(currentPage, pageSize).enqueue(new BaseCallback<Teachers>(
                (Teachers data) -> {
                    if (requestPage != currentPage) {
                        return;
                    }
                    if (data != null){
                        teachers = data;
                        if(currentPage == 1){
                            refreshLayout.finishRefresh();
                            teachersAdapter.setNewData(data.getRecords());
                        }else {
                            teachersAdapter.addData(data.getRecords());
                        }

                        // With 3 pages, for example, the page 1 response moves currentPage to 2
                        // and reports load complete. Page 2 moves it to 3, and page 3 reports load
                        // end, leaving currentPage at 3.
                        if (currentPage < data.getPages()) {
                            currentPage ++ ;
                            teachersAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            teachersAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                },
                (Throwable throwable) -> {
                    MyLog.e("老师列表获取失败" + throwable.getMessage());
                    // On failure currentPage is unchanged, so the next refresh or load-more
                    // retries the same page.
                    refreshLayout.finishRefresh(false);
                    teachersAdapter.getLoadMoreModule().loadMoreFail();
                }
        ));
    }

    private void loadMore(){
        if(teachers != null && teachers.getPages() >= currentPage){
            getTeachers();
        }else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }
}
