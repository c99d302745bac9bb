/*
 * Shows the current kid's selected artworks in a paged vertical list under a header image, and
 * turns the action bar solid once that header scrolls past the top. initData starts the first
 * request. Each successful response replaces or appends the list, advances currentPage and tells
 * the load-more module whether more pages remain. The adapter's load-more callback then feeds back
 * into getWorks through loadMore. The latest response is kept in worksInfo, which both the scroll
 * listener and loadMore read.
 */
package io.drew.education.activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.WorkListAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.WorksInfo;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;

import java.util.ArrayList;

public class MyGalleryWorksActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.relay_actionbar)
    protected RelativeLayout relay_actionbar;

    /**
     * Next page to request, counted from one. It only advances after a successful response whose
     * page count exceeds it, so with three pages it goes 1, 2, 3 and then stays at 3.
     */
    private int currentPage=1;
    private int pageSize=10;
    private LinearLayoutManager layoutManager ;
    private WorkListAdapter workListAdapter;
    /**
     * Most recent non-null response. It stays null until the first page arrives, and the scroll
     * listener and loadMore treat null as not ready.
     */
    private WorksInfo worksInfo;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_my_gallery_works();
    }

    @Override
    protected void initData() {
        getWorks();
    }

    @Override
    protected void initView() {
        // The action bar is hidden and the status bar made transparent so the header image shows
        // behind them, until the scroll listener swaps in the solid look.
        hideActionBar();
        setStatusBarFullTransparent();

        iv_back.setImageResource(R.drawable.ic_back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(StringUtil.getTranslate(R.string.my_painting_selected));
        title.setVisibility(View.INVISIBLE);

        // Switch the action bar between transparent and solid once the header image scrolls off the top
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips the header check until a first page has loaded.
                if (worksInfo==null)return;
                MyLog.e("dy="+dy);

                int[] position = new int[2];
                workListAdapter.getHeadImageView().getLocationOnScreen(position);
                // A header top at or above y = 0 on screen means it has scrolled under the status
                // bar. The bar then turns white, with the dark back icon and a visible title.
                // Otherwise the transparent look from initView is restored.
                if (position[1]<=0){
                    customStatusBar();
                    relay_actionbar.setBackgroundColor(Color.WHITE);
                    title.setVisibility(View.VISIBLE);
                    iv_back.setImageResource(R.drawable.ic_back);
                }else {
                    setStatusBarFullTransparent();
                    title.setVisibility(View.INVISIBLE);
                    relay_actionbar.setBackgroundColor(Color.TRANSPARENT);
                    iv_back.setImageResource(R.drawable.ic_back_white);
                }
            }
        });
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter starts with an empty list, and rows arrive only through getWorks.
        workListAdapter = new WorkListAdapter(this,getLayoutInflater(), LayoutHelper.getLayoutId_item_my_gallery_work(),new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(workListAdapter);

        workListAdapter.addHeader(LayoutHelper.getLayoutId_head_my_gallery_works());

        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        recycleView.addItemDecoration(ViewUtil.getItemDecoration(0, 20, 0, 0));
        workListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires only when the list fills the screen, and one item before the end; it
        // then runs loadMore.
        workListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        workListAdapter.getLoadMoreModule().setPreLoadNumber(1);
        workListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        workListAdapter.setEmptyText(StringUtil.getTranslate(R.string.no_works_selected));
    }

    private void loadMore() {
        // Fetches only when a response exists and its page count is at least currentPage. Before
        // the first response it only logs.
        if (worksInfo!=null&&worksInfo.getPagination().getPageCount()>=currentPage){
            getWorks();
        }else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }


    private void getWorks() {
        // Requests page currentPage of pageSize items for the current kid; the remaining arguments
        // are passed as fixed values.
        RetrofitManager
                .instance()
                .getService(Global.API_URL, AppService.class)
                .getWorkList(currentPage,pageSize,1, EduApplication.instance.currentKid.getId(),0,0)
                .enqueue(new BaseCallback<>(worksInfo -> {
                    if (worksInfo!=null){
                        this.worksInfo = worksInfo;
                        // Page 1 replaces whatever the adapter holds, and later pages are
                        // appended.
                        if (currentPage==1){
                            workListAdapter.setNewInstance(worksInfo.getList());
                        }else {
                            workListAdapter.addData(worksInfo.getList());
                        }
                        // With pageCount 3 and currentPage 2, the count is larger, so currentPage
                        // becomes 3 and loading stays enabled. At currentPage 3 the module is
                        // ended instead.
                        if (currentPage < worksInfo.getPagination().getPageCount()){
                            currentPage++;
                            workListAdapter.getLoadMoreModule().loadMoreComplete();
                        }else {
                            workListAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // This passes the running total of works loaded across pages.
                        workListAdapter.setWorkNum(workListAdapter.getData().size());

                    }else {
                        // A null body changes no paging state but still refreshes the shown count.
                        workListAdapter.setWorkNum(workListAdapter.getData().size());
                    }
                }, e -> {
                    // On failure currentPage is kept, so the next getWorks call asks for the same
                    // page. loadMoreFail puts the module in its failed state.
                    workListAdapter.setWorkNum(workListAdapter.getData().size());
                    workListAdapter.getLoadMoreModule().loadMoreFail();
                }));
    }
}
