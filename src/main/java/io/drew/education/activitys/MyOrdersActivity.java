/*
 * Lists the user's orders page by page, ten per request, with pull to refresh and automatic
 * load-more. The activity swaps the stock action bar for the layout's own title and back button,
 * then hands the list to OrdersList. OrdersList owns the adapter, the last server response and the
 * next page number. All three are reset by a refresh and advanced by each successful getOrders
 * call. The reusable class only needs a context, a RecyclerView and a RetryRefreshLayout, so other
 * screens can use it too.
 */
package io.drew.education.activitys;

import android.content.Context;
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
import io.drew.education.adapters.MyOrderAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.bean.response.RecordOrders;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

/**
 * Phone list of the recorded-course orders (pad twin: fragments_pad.MyOrdersFragment). Both run
 * {@link OrdersList}.
 */
public class MyOrdersActivity extends BaseActivity {

    @BindView(R.id.article_recycleView)
    protected RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_orders;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        TextView title = findViewById(R.id.title);
        // The title and back views are looked up by id and guarded against null, so a layout
        // variant without them still works.
        if (title != null) {
            title.setText(StringUtil.getTranslate(R.string.my_order));
            title.setVisibility(View.VISIBLE);
        }
        View back = findViewById(R.id.relay_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Triggers the refresh listener, which loads page 1.
        new OrdersList(this, recyclerView, refreshLayout).refresh();
    }

    /**
     * Paged orders: pull to refresh, load more until the last page.
     */
    public static class OrdersList {
        private final RetryRefreshLayout refreshLayout;
        private final MyOrderAdapter adapter;
        /**
         * Holds the last successful response. It is null before the first page and after each
         * refresh, and onLoadMore uses that null state to block paging.
         */
        private RecordOrders orders;
        /**
         * Holds the page number the next request will ask for. It is 1-based and only moves
         * forward after a successful response.
         */
        private int currentPage = 1;
        private final int pageSize = 10;

        public OrdersList(Context context, RecyclerView recyclerView, RetryRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            // Starts with an empty list. The data arrives later through setNewInstance or addData.
            adapter = new MyOrderAdapter(context, LayoutHelper.getLayoutId_item_order(), new ArrayList<>());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            View emptyView = View.inflate(context, R.layout.view_empty, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView emptyTV = emptyView.findViewById(R.id.tv_empty);
            if (emptyTV != null) {
                emptyTV.setText(StringUtil.getTranslate(R.string.no_order_tip));
            }
            adapter.setEmptyView(emptyView);

            adapter.getLoadMoreModule().setAutoLoadMore(true);
            // Load-more is not triggered while the list is shorter than the screen.
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            // Load-more starts when the user is one item from the end.
            adapter.getLoadMoreModule().setPreLoadNumber(1);
            adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Paging is allowed only once a response exists and its page count has not
                    // been passed. Before the first page, or right after a refresh, it ends
                    // load-more instead.
                    if (orders != null && orders.getPages() >= currentPage) {
                        getOrders();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            });
            // The refresh layout's own load-more is turned off, because paging is done by the
            // adapter's load-more module.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    // Page 1 is requested and the old response is dropped, so any load-more that
                    // fires before the answer arrives ends instead of asking for a stale page.
                    currentPage = 1;
                    orders = null;
                    getOrders();
                }
            });
        }

        public void refresh() {
            refreshLayout.autoRefresh();
        }

        private void getOrders() {
            RetrofitUtil.getAppService().getMyOrders(currentPage, pageSize).enqueue(new BaseCallback<>(rsp -> {
                if (rsp != null) {
                    orders = rsp;
                    // The first page replaces the whole list. If it has no records, an empty list
                    // is set, which brings up the "no orders" empty view. Later pages are
                    // appended.
                    if (currentPage == 1) {
                        refreshLayout.finishRefresh(true);
                        adapter.setNewInstance(rsp.getRecords() != null ? rsp.getRecords() : new ArrayList<>());
                    } else if (rsp.getRecords() != null) {
                        adapter.addData(rsp.getRecords());
                    }
                    // Worked example with 3 pages. Page 1 arrives and currentPage becomes 2
                    // (complete). Page 2 arrives and it becomes 3 (complete). Page 3 arrives, and
                    // because 3 < 3 is false, load-more ends.
                    if (currentPage < rsp.getPages()) {
                        currentPage++;
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
                // Runs after every successful call, including one with a null body.
                refreshLayout.onRefreshSucc();
            }, e -> {
                MyLog.e("订单列表获取失败" + e.getMessage());
                // On failure currentPage is left unchanged, so a retry or the next load-more asks
                // for the same page again.
                refreshLayout.onRefreshFailed();
                refreshLayout.finishRefresh(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }));
        }
    }
}
