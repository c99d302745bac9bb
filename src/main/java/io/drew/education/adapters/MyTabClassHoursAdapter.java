/*
 * Binds each purchased class-hour package to a list row: its validity date, a status tag chosen
 * from the status code, the total, used and remaining hour counts, an expiry icon, and a
 * ClassHourProgress bar filled by the used fraction. The status switch also decides whether the
 * bar is drawn gray. Every value is derived from the item alone; apart from the context, the
 * adapter keeps no state.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.ClassHoursInfo;
import io.drew.education.util.StringUtil;
import io.drew.education.view.ClassHourProgress;

import java.math.BigDecimal;
import java.util.List;

/*
已购适配器
 */
public class MyTabClassHoursAdapter extends BaseQuickAdapter<ClassHoursInfo.RecordsBean, BaseViewHolder>

        implements LoadMoreModule {

    private Context mContext;
    public MyTabClassHoursAdapter(Context mContext, int layoutResId, @Nullable List<ClassHoursInfo.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassHoursInfo.RecordsBean item) {
        helper.setText(R.id.tv_time, StringUtil.getTranslate(R.string.validity_period)+item.getValidityDate());
        TextView tv_status = helper.getView(R.id.tv_status);
        ImageView iv_outDate = helper.getView(R.id.iv_outDate);
        TextView tv_view_details = helper.getView(R.id.tv_view_details);
        ClassHourProgress classHourProgress = (ClassHourProgress)helper.getView(R.id.classhourprogress);
        // The details link appears only once at least one hour has been used.
        if (item.getCostHours()>0)
            tv_view_details.setVisibility(View.VISIBLE);
        else
            tv_view_details.setVisibility(View.GONE);

        // Status 1, 2 and 3 map to the to_be_used, using and expired labels with their colors, and
        // only 3 turns the progress bar gray. Other values leave these views unchanged.
        // Eight-digit colors are ARGB, so the backgrounds are translucent.
        switch (item.getStatus()){
            case 1:
                tv_status.setText(StringUtil.getTranslate(R.string.to_be_used));
                tv_status.setTextColor(Color.parseColor("#FF8600"));
                tv_status.setBackgroundColor(Color.parseColor("#ffffeedc"));
                classHourProgress.setModelGray(false);

                break;
            case 2:
                tv_status.setText(StringUtil.getTranslate(R.string.using));
                tv_status.setTextColor(Color.parseColor("#1ED865"));
                tv_status.setBackgroundColor(Color.parseColor("#191ed865"));
                classHourProgress.setModelGray(false);

                break;
            case 3:
                tv_status.setText(StringUtil.getTranslate(R.string.expired));
                tv_status.setTextColor(Color.parseColor("#CDCDCD"));
                tv_status.setBackgroundColor(Color.parseColor("#19999999"));
                classHourProgress.setModelGray(true);

                break;
            default:
                break;
        }

        helper.setText(R.id.tv_num_classHour,item.getClassHours()+"");
        helper.setText(R.id.tv_num_used,item.getCostHours()+"");
        // Remaining hours are computed here rather than read from the item; 10 total and 4 used
        // show 6.
        helper.setText(R.id.tv_num_left,(item.getClassHours()-item.getCostHours())+"");

        // willExpire 1 shows the iv_outDate icon, and any other value hides it.
        if (item.getWillExpire() == 1) {
            iv_outDate.setVisibility(View.VISIBLE);
        } else {
            iv_outDate.setVisibility(View.GONE);
        }

        // The used fraction is rounded half-up to two places: 1 of 3 hours gives 0.3333 and is set
        // as 0.33. With no hours used the bar is 0. A package with zero total hours shows a full
        // bar of 1, which also avoids dividing by zero. Both counts are cast to float first, so
        // 1/3 is not truncated to 0.
        if (item.getClassHours() > 0) {
            if (item.getCostHours() > 0) {
                classHourProgress.setPercent((float) (new BigDecimal((float) item.getCostHours() / (float) item.getClassHours()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
            } else {
                classHourProgress.setPercent(0);
            }
        } else {
            classHourProgress.setPercent(1);
        }
    }

}
