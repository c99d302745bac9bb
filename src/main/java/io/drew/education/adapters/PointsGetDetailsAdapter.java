/*
 * Binds each points-earning record into a row of a paged list, showing its name, creation time and
 * value with a plus sign in front. LoadMoreModule lets more pages be appended at the end.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.PointsDetails;

import java.util.List;

public class PointsGetDetailsAdapter extends BaseQuickAdapter<PointsDetails.ListBean, BaseViewHolder> implements LoadMoreModule {

    public PointsGetDetailsAdapter(Context context, int layoutResId, List<PointsDetails.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PointsDetails.ListBean bean) {
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        TextView tv_time = baseViewHolder.getView(R.id.tv_time);
        TextView tv_num = baseViewHolder.getView(R.id.tv_num);
        tv_name.setText(bean.name);
        tv_time.setText(bean.createTime);
        // A value of 15 shows as +15. The sign is only text, so the row uses the same layout as
        // the spending list with the opposite prefix.
        tv_num.setText("+" + bean.value);
    }
}
