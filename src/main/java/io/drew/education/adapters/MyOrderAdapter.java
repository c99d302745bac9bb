/*
 * Binds each purchased course order to a list row: the creation time, and the start time with the
 * lecture count, go through localized format strings, and the price is shown with a ¥ sign. No
 * click handling is set up here.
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
import io.drew.education.service.bean.response.RecordOrders;

import java.util.List;

/*
我订单适配器
 */
public class MyOrderAdapter extends BaseQuickAdapter<RecordOrders.RecordOrder, BaseViewHolder>

        implements LoadMoreModule {

    private Context mContext;

    public MyOrderAdapter(Context mContext, int layoutResId, @Nullable List<RecordOrders.RecordOrder> data) {
        super(layoutResId, data);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordOrders.RecordOrder item) {
        TextView tv_order_time = helper.getView(R.id.tv_order_time);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_price = helper.getView(R.id.tv_price);
        tv_order_time.setText(LocaleUtil.getTranslate(R.string.order_time,item.getCreateTime()));
        tv_name.setText(item.getName());
        // lesson_start_time2 takes two arguments, the start time followed by the number of
        // lectures.
        tv_start_time.setText(LocaleUtil.getTranslate(R.string.lesson_start_time2,item.getStartTime(),item.getLectureNum()));
        // The yuan sign is fixed whatever the locale; a price string "99.00" shows as "¥99.00".
        tv_price.setText("¥"+item.getPriceStr());
    }

}
