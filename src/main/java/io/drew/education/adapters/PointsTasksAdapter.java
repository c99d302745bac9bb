/*
 * Fills each points task row with its icon, name, reward text, an optional progress bar and a
 * status label, each chosen from fields of the task bean. Every branch sets both states of a view,
 * so a recycled row never keeps the previous task's look. The stored Context is used to load the
 * icon and to fetch the status backgrounds.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.PointsList;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.StringUtil;

import java.util.List;

public class PointsTasksAdapter extends BaseQuickAdapter<PointsList.ListBean, BaseViewHolder> {


    private Context mContext;

    public PointsTasksAdapter(Context mContext, int layoutResId, List<PointsList.ListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, PointsList.ListBean ii) {
        ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        TextView tv_points_price = baseViewHolder.getView(R.id.tv_points_price);
        TextView tv_status = baseViewHolder.getView(R.id.tv_status);
        LinearLayout line_process = baseViewHolder.getView(R.id.line_process);
        ProgressBar process = baseViewHolder.getView(R.id.process);
        TextView tv_process = baseViewHolder.getView(R.id.tv_process);
        GlideUtils.loadImg(mContext, ii.icon, iv_icon);
        tv_name.setText(ii.name);
        // A positive rewardMin shows a range: min 5 and max 10 fill both values of
        // add_scores_range. A rewardMin of zero or less shows only rewardMax through add_scores.
        if (ii.rewardMin > 0) {
            tv_points_price.setText(LocaleUtil.getTranslate(R.string.add_scores_range, ii.rewardMin, ii.rewardMax));
        } else {
            tv_points_price.setText(LocaleUtil.getTranslate(R.string.add_scores, ii.rewardMax));
        }

        // Only repeatable tasks show progress. With repeatTime 3 and process 2, the bar is set to
        // 2 of 3 and the text reads 2/3.
        if (ii.repeatTime > 0) {
            line_process.setVisibility(View.VISIBLE);
            process.setMax(ii.repeatTime);
            process.setProgress(ii.process);
            tv_process.setText(ii.process + "/" + ii.repeatTime);
        } else {
            line_process.setVisibility(View.GONE);
        }
        // done == 1 is checked first, so a finished task shows sended even when opType is -1. Both
        // of those use the _30_20 background and the remaining case uses the other one.
        if (ii.done == 1) {
            tv_status.setText(StringUtil.getTranslate(R.string.sended));
            tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_btn_orange_30_20));
        } else if (ii.opType == -1) {
            tv_status.setText(StringUtil.getTranslate(R.string.undone));
            tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_btn_orange_30_20));
        } else {
            tv_status.setText(StringUtil.getTranslate(R.string.to_finish));
            tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_btn_orange_30));
        }

    }

}
