/*
 * Binds each teacher entry of the home data to a row: BaseQuickAdapter inflates layoutResId for
 * each item and calls convert, which loads the head image into the photo view through GlideUtils
 * and fills the name and title texts.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.HomeInfo;
import io.drew.education.util.GlideUtils;

import java.util.List;

/**
 * Teachers on the home screen, in a horizontal row: photo, name and title.
 */
public class HomeTeacherAdapter extends BaseQuickAdapter<HomeInfo.TeacherListBean, BaseViewHolder> {

    /**
     * Kept from the constructor because convert passes it to GlideUtils for each image load.
     */
    private final Context mContext;

    public HomeTeacherAdapter(Context context, int layoutResId, List<HomeInfo.TeacherListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeInfo.TeacherListBean item) {
        ImageView photo = holder.getView(R.id.iv_teacher);
        GlideUtils.loadRoundCornerImg(mContext, item.getHeadImage(), photo, 8);
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_des, item.getTitle());
    }
}
