/*
 * Binds each live-class order to a list row, filling its payment time, status, package name, order
 * type, payment channel and price from the item's fields; it handles no clicks.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.LiveOrders;

import java.util.List;

/*
我订单适配器
 */
public class MyLiveOrderAdapter extends BaseQuickAdapter<LiveOrders.ListBean, BaseViewHolder>

        implements LoadMoreModule {

    private Context mContext;

    public MyLiveOrderAdapter(Context mContext, int layoutResId, @Nullable List<LiveOrders.ListBean> data) {
        super(layoutResId, data);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveOrders.ListBean item) {
        TextView tv_order_time = helper.getView(R.id.tv_order_time);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_type_pay = helper.getView(R.id.tv_type_pay);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_pay_status = helper.getView(R.id.tv_pay_status);

        // The payment time is inserted into the localized pay_time string, while paymentStatus is
        // shown as given.
        tv_order_time.setText(LocaleUtil.getTranslate(R.string.pay_time,item.paymentTime));
        tv_pay_status.setText(item.paymentStatus);

        tv_name.setText(item.combo);
        // Concatenating with an empty string hands text to setText, so a numeric field shows its
        // digits instead of being taken as a string resource id.
        tv_type.setText(item.orderType+"");
        tv_type_pay.setText(item.paymentChannel+"");
        // A present currency code is prefixed with no space: code "USD" with amount 9.9 shows
        // "USD9.9". Without a code, only the amount is shown.
        if (null!= item.currencyCode) {
            tv_price.setText(item.currencyCode + item.amount);
        } else {
            tv_price.setText(item.amount);
        }
    }

}
