package io.drew.education.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.HomeInfo;
import io.drew.education.util.GlideUtils;

import java.util.List;

/**
 * Lectures on the home screen: cover, name, age range, theme (where the row has room for it) and a
 * lock on lectures the kid can't take yet.
 */
public class HomeLectureAdapter extends BaseQuickAdapter<HomeInfo.LectureListBean, BaseViewHolder> {

    private final Context mContext;

    public HomeLectureAdapter(Context context, int layoutResId, List<HomeInfo.LectureListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeInfo.LectureListBean item) {
        ImageView cover = holder.getView(R.id.iv_img);
        GlideUtils.loadRoundCornerImg(mContext, item.getCoverImage(), cover, 8);
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_age, LocaleUtil.getTranslate(R.string.age_range_long, item.getMinAge(), item.getMaxAge()));
        // The theme line is only in the layouts that have room for it.
        TextView des = holder.getViewOrNull(R.id.tv_des);
        if (des != null) {
            des.setText(item.getLectureTheme());
        }
        holder.getView(R.id.iv_lock).setVisibility(item.getIsLocked() == 1 ? View.VISIBLE : View.GONE);
    }
}
