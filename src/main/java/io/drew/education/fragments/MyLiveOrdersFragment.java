/*
 * Shows the user's live-course orders as a paged list with pull-to-refresh and a title bar. A
 * refresh resets to page 1 and calls getOrders. getOrders records the page it requested and
 * ignores a successful reply if currentPage has changed since then. Page 1 replaces the list,
 * later pages are appended, and currentPage advances until the pagination's page count is reached.
 * The adapter's load-more callback requests the next page only after a response has been received.
 */
package io.drew.education.fragments;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.R;
import io.drew.education.adapters.MyLiveOrderAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.LiveOrders;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

public class MyLiveOrdersFragment extends BaseFragment {


    @BindView(R.id.article_recycleView)
    protected RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.bar)
    protected RelativeLayout bar;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;



    private LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Last order response; null before the first load and from the start of each refresh, which
     * makes the load-more listener request nothing.
     */
    private LiveOrders liveOrders;
    private MyLiveOrderAdapter myOrderAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_orders;
    }

    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.my_order));
        title.setVisibility(View.VISIBLE);
        // On a pad the back button is hidden; on a phone it finishes the hosting activity.
        if (AppUtil.isPad(context)) {
            relay_back.setVisibility(View.GONE);
        } else {
            relay_back.setVisibility(View.VISIBLE);
            relay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        bar.setBackgroundColor(Color.WHITE);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        myOrderAdapter = new MyLiveOrderAdapter(context, LayoutHelper.getLayoutId_item_order_live(), new ArrayList<>());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myOrderAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Load-more fires by itself near the end of the list, with a preload distance of one item,
        // and not while the first page is shorter than the screen.
        myOrderAdapter.getLoadMoreModule().setAutoLoadMore(true);
        myOrderAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        myOrderAdapter.getLoadMoreModule().setPreLoadNumber(1);
        myOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a success currentPage never exceeds pageCount, so this check mainly blocks
                // load-more before any response has arrived.
                if (liveOrders != null && liveOrders.pagination.pageCount >= currentPage) {
                    getOrders();
                } else {
                    MyLog.e("loadMore--------没有更多数据了");
                    myOrderAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });

        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyTV = view.findViewById(R.id.tv_empty);
        // The shared empty layout gets an order-specific message.
        emptyTV.setText(StringUtil.getTranslate(R.string.no_order_tip));
        myOrderAdapter.setEmptyView(view);
        myOrderAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // There is no refresh counter here; stale replies are detected by comparing page
                // numbers in getOrders.
                currentPage = 1;
                liveOrders = null;
                getOrders();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }

    private void getOrders() {
        // Example: a refresh during a page-2 request resets currentPage to 1, so the page-2 reply,
        // tagged 2, is dropped.
        final int page = currentPage;
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getMyLiveOrders(currentPage, pageSize)
                .enqueue(new BaseCallback<>(rsp -> {
                    if (page != currentPage) {
                        return;
                    }
                    if (rsp != null) {
                        liveOrders = rsp;
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh(true);
                            myOrderAdapter.setNewInstance(liveOrders.list);
                        } else {
                            myOrderAdapter.addData(rsp.list);
                        }

                        // pageCount comes from the response's pagination; on the last page
                        // loadMoreEnd stops further load-more calls.
                        if (currentPage < liveOrders.pagination.pageCount) {
                            currentPage++;
                            myOrderAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            myOrderAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                    // Marks the refresh as succeeded even when rsp is null.
                    refreshLayout.onRefreshSucc();
                }, e -> {
                    // Only load-more requests (page above 1) mark the footer failed; the refresh
                    // state is marked failed in every case.
                    if (page > 1) {
                        myOrderAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    refreshLayout.onRefreshFailed();
                    refreshLayout.finishRefresh(false);

                }));
    }



}
