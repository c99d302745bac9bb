/*
 * Shows the current kid's works as a paged list in a dialog, with a header row and an action bar
 * that changes style as the header scrolls away. initView builds the adapter and wires scrolling,
 * back and load-more listeners. initData and each load-more call getWorks, which requests page
 * currentPage and then replaces or extends the list. The callback also advances currentPage and
 * tells the load-more module whether more pages remain. The worksInfo field holds the latest
 * response and is shared by the scroll listener, loadMore and the callback.
 */
package io.drew.education.fragments_pad;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import io.drew.education.base.BaseCallback;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.WorksInfo;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;

import java.util.ArrayList;

public class MyGalleryWorksDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.relay_actionbar)
    protected RelativeLayout relay_actionbar;
    private WorksInfo worksInfo;
    /**
     * One-based number of the next page to request; it only grows after a successful response that
     * still has pages left.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private LinearLayoutManager layoutManager;
    private WorkListAdapter workListAdapter;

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
        iv_back.setImageResource(R.drawable.ic_back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        title.setText(StringUtil.getTranslate(R.string.my_painting_selected));
        title.setVisibility(View.INVISIBLE);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Before any response arrives there is nothing to measure against, so the bar
                // keeps its starting look.
                if (worksInfo == null)
                    return;
                MyLog.e("dy=" + dy);
                int[] l = new int[2];
                workListAdapter.getHeadImageView().getLocationOnScreen(l);
                // l[1] is the header image's top edge in screen pixels. At 0 or above the screen,
                // for example -40, the bar turns white with a visible title and the dark back
                // icon. At 150 it stays transparent with the white icon.
                if (l[1] <= 0) {
                    relay_actionbar.setBackgroundColor(Color.WHITE);
                    title.setVisibility(View.VISIBLE);
                    iv_back.setImageResource(R.drawable.ic_back);
                } else {
                    title.setVisibility(View.INVISIBLE);
                    relay_actionbar.setBackgroundColor(Color.TRANSPARENT);
                    iv_back.setImageResource(R.drawable.ic_back_white);
                }
            }
        });

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with an empty list, and the header is added before setAdapter so it
        // appears as the first row.
        workListAdapter = new WorkListAdapter(mContext, getLayoutInflater(), LayoutHelper.getLayoutId_item_my_gallery_work(), new ArrayList<>());

        recycleView.setLayoutManager(layoutManager);
        workListAdapter.addHeader(LayoutHelper.getLayoutId_head_my_gallery_works());
        recycleView.setAdapter(workListAdapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        recycleView.addItemDecoration(ViewUtil.getItemDecoration(0, 20, 0, 0));
        workListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Loads fire automatically one item before the end, but not while the first page is too
        // short to fill the screen.
        workListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        workListAdapter.getLoadMoreModule().setPreLoadNumber(1);
        //设置加载更多监听
        workListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        workListAdapter.setEmptyText(StringUtil.getTranslate(R.string.no_works_selected));
    }

    private void loadMore() {
        // This stops a request when no page has arrived yet or when currentPage is past the
        // reported page count. With a page count of 3 and currentPage 2, it fetches page 2.
        if (worksInfo == null || worksInfo.getPagination().getPageCount() < currentPage) {
            MyLog.e("loadMore--------没有更多数据了");
            return;
        }
        getWorks();
    }

    private void getWorks() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getWorkList(currentPage, pageSize, 1, EduApplication.instance.currentKid.getId(), 0, 0).enqueue(
                new BaseCallback<WorksInfo>(data -> {
                    if (data != null) {
                        worksInfo = data;
                        // Page 1 replaces whatever the adapter holds, and later pages are
                        // appended.
                        if (currentPage == 1) {
                            workListAdapter.setNewInstance(worksInfo.getList());
                        } else {
                            workListAdapter.addData(worksInfo.getList());
                        }
                        // With a page count of 3, pages 1 and 2 bump currentPage and call
                        // loadMoreComplete so the module can fire again. Page 3 calls loadMoreEnd,
                        // which stops further loads.
                        if (currentPage < worksInfo.getPagination().getPageCount()) {
                            currentPage++;
                            workListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            workListAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // The work count shown is the number of items loaded so far, not a total
                        // reported by the server.
                        workListAdapter.setWorkNum(workListAdapter.getData().size());
                    } else {
                        workListAdapter.setWorkNum(workListAdapter.getData().size());
                    }
                }, e -> {
                    // currentPage is left unchanged on failure, so the retry after loadMoreFail
                    // asks for the same page again.
                    workListAdapter.setWorkNum(workListAdapter.getData().size());
                    workListAdapter.getLoadMoreModule().loadMoreFail();
                })
        );
    }


}
