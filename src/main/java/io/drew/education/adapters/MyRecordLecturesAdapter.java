/*
 * Binds each of the user's recorded lessons to a list row showing its name, its start time through
 * the localized lesson_start_time string, and its price with a ¥ prefix. Clicks are not handled
 * here.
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
import io.drew.education.service.bean.response.MyRecordLecture;

import java.util.List;

/*
我回放适配器
 */
public class MyRecordLecturesAdapter extends BaseQuickAdapter<MyRecordLecture.RecordsBean, BaseViewHolder>

        implements LoadMoreModule {

    private Context mContext;

    public MyRecordLecturesAdapter(Context mContext, int layoutResId, @Nullable List<MyRecordLecture.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRecordLecture.RecordsBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_price = helper.getView(R.id.tv_price);
        tv_name.setText(item.getName());
        // Uses the one-argument lesson_start_time format, unlike the order list's
        // lesson_start_time2, which also takes a lecture count.
        tv_start_time.setText(LocaleUtil.getTranslate(R.string.lesson_start_time,item.getStartTime()));
        // The yuan sign is fixed, so "99.00" shows as "¥99.00" in any locale.
        tv_price.setText("¥"+item.getPriceStr());
    }

}
