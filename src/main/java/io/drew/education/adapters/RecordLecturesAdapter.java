/*
 * Binds recorded-course lessons into rows showing cover, lesson number, name, open time and watch
 * count. The number comes from the row's adapter position, so it follows list order rather than
 * any field of the lesson. isOpen decides whether the row is shown locked.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.RecordCourseLecture;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.view.ResizableRoundImageView;

import java.util.List;

public class RecordLecturesAdapter extends BaseQuickAdapter<RecordCourseLecture, BaseViewHolder> {

    private Context mContext;

    public RecordLecturesAdapter(Context context, int layoutResId, List<RecordCourseLecture> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordCourseLecture lecture) {
        TextView tvStartTime = holder.getView(R.id.tv_start_time);
        TextView tvNum = holder.getView(R.id.tv_num);
        // 视频封面
        ResizableRoundImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivLock = holder.getView(R.id.iv_lock);
        // 课程名称
        TextView tvName = holder.getView(R.id.tv_name);
        // 观看次数
        TextView tvLookTime = holder.getView(R.id.tv_watched_times);

        // 展示封面
        GlideUtils.loadImg(mContext, lecture.getIcon(), ivCover);
        // 课次文本
        tvNum.setText(LocaleUtil.getTranslate(R.string.lession_no, holder.getAdapterPosition()+1));
        // 课程名称(单句)
        tvName.setText(lecture.getName());
        // 开放时间文本
        tvStartTime.setText(LocaleUtil.getTranslate(R.string.lesson_start_time, lecture.getOpenTime()));
        // 当前课次是否开放：0不开放 1开放
        if (lecture.getIsOpen() == 1) {
            // 观看次数
            tvLookTime.setText(LocaleUtil.getTranslate(R.string.seen_times, lecture.getViewTimes()));
            // 封面去除遮罩
            ivCover.showMask(false);
            // 去除锁
            ivLock.setVisibility(View.GONE);
        }else{
            // 观看次数
            tvLookTime.setText(StringUtil.getTranslate(R.string.no_class));
            // Both branches set the mask and the lock explicitly, because a recycled row may come
            // from a lesson in the other state.
            ivCover.showMask(true);
            ivLock.setVisibility(View.VISIBLE);
        }
    }
}
