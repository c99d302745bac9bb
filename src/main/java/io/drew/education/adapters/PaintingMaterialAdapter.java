/*
 * Binds each painting material of a lesson to a row showing its picture with rounded corners and
 * its name. No child clicks are registered.
 */
package io.drew.education.adapters;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.ViewUtil;

import java.util.List;

public class PaintingMaterialAdapter extends BaseQuickAdapter<ScheduleData.ScheduleListBean.PaintingMaterialBean, BaseViewHolder> {

    public PaintingMaterialAdapter(int layoutResId, @Nullable List<ScheduleData.ScheduleListBean.PaintingMaterialBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ScheduleData.ScheduleListBean.PaintingMaterialBean item) {
        ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);

        // The corner radius is 10 pt run through ViewUtil.pt2dp. The image loads with the
        // adapter's own getContext(), so the constructor takes no context.
        GlideUtils.loadRoundCornerImg(getContext(), item.paintingMaterialPic, iv_img, ViewUtil.pt2dp(10));
        helper.setText(R.id.tv_name, item.paintingMaterialName);
    }

}
