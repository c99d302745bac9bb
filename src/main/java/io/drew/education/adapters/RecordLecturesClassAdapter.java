/*
 * Binds the steps of a recorded lesson, marking each as passed or not and deciding which are
 * unlocked. A step is unlocked when it is passed, when it is the first step, or when the step
 * before it in getData() is passed. Unlocked steps get the lit icon, black text and
 * setClickAble(true); locked ones get the grey icon1 and grey text. The clickable flag is written
 * onto the bean during binding, so it is only current for rows that have been bound.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.RecordCourseClass;
import io.drew.education.util.GlideUtils;

import java.util.List;

public class RecordLecturesClassAdapter extends BaseQuickAdapter<RecordCourseClass, BaseViewHolder> {

    private Context mContext;

    public RecordLecturesClassAdapter(Context context, int layoutResId, List<RecordCourseClass> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordCourseClass rcc) {
        ImageView ivStatus = holder.getView(R.id.iv_status);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvName = holder.getView(R.id.tv_name);

        // The check mark depends only on this step's own isPass, whether or not the step is
        // unlocked.
        if (rcc.getIsPass() == 1) {
            ivStatus.setImageResource(R.drawable.ic_checked_green);
        } else {
            ivStatus.setImageResource(R.drawable.ic_uncheck);
        }
        // 课件步骤
        int position = holder.getAdapterPosition();
        tvNum.setText(LocaleUtil.getTranslate(R.string.step_num, position + 1));
        // 课程名称
        tvName.setText(rcc.getTitle());
        // 是否通过课程环节
        if (rcc.getIsPass() == 1) {
            // 展示通过icon
            GlideUtils.loadImg(mContext, rcc.getIcon(), ivIcon);
            tvName.setTextColor(mContext.getResources().getColor(R.color.black));
            // 添加可点击参数
            rcc.setClickAble(true);
        } else {
            // 第一步始终展示点亮icon
            if (position == 0) {
                GlideUtils.loadImg(mContext, rcc.getIcon(), ivIcon);
                tvName.setTextColor(mContext.getResources().getColor(R.color.black));
                // 添加可点击参数
                rcc.setClickAble(true);
            } else {
                // 上一步课程环节是否通过
                RecordCourseClass previousRcc = getData().get(position - 1);
                boolean isPreviousClassPass = previousRcc.getIsPass() == 1;
                if (isPreviousClassPass) {
                    // 展示自己当前点亮ICON
                    GlideUtils.loadImg(mContext, rcc.getIcon(), ivIcon);
                    // 课程环节文本展示
                    tvName.setTextColor(mContext.getResources().getColor(R.color.black));
                    // 添加可点击参数
                    rcc.setClickAble(true);
                } else {
                    // 展示自己当前灰色状态icon
                    GlideUtils.loadImg(mContext, rcc.getIcon1(), ivIcon);
                    // 课程环节文本展示
                    tvName.setTextColor(Color.parseColor("#CDCDCD"));
                    // 添加可点击参数
                    rcc.setClickAble(false);
                }
            }
        }
    }
}
