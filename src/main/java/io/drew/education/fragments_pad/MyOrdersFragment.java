/*
 * Puts the orders list into a pane. initView titles the shared layout, hides its back control and
 * hands the bound list and refresh layout to MyOrdersActivity.OrdersList, which loads the orders.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.drew.education.R;
import io.drew.education.activitys.MyOrdersActivity;
import io.drew.education.base.BaseFragment;
import io.drew.education.util.StringUtil;
import io.drew.education.view.RetryRefreshLayout;

/**
 * Pad list of the recorded-course orders, in the Mine right pane ("orders").
 */
public class MyOrdersFragment extends BaseFragment {

    @BindView(R.id.article_recycleView)
    protected RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_orders;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.my_order));
        title.setVisibility(View.VISIBLE);
        // The pane has no back step.
        relay_back.setVisibility(View.GONE);
        // No reference to the helper is kept, so this fragment cannot trigger a reload later;
        // refresh starts the first load.
        new MyOrdersActivity.OrdersList(context, recyclerView, refreshLayout).refresh();
    }
}
