/*
 * Binds each collected lecture row with the name, cover, age range, a pad-only introduction and a
 * label for the lecture type. Paging uses the load-more module.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.CollectionLectures;
import io.drew.education.util.AppUtil;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.StringUtil;

import java.util.List;

public class CollectionLectureAdapter extends BaseQuickAdapter<CollectionLectures.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public CollectionLectureAdapter(Context context, int layoutResId, @Nullable List<CollectionLectures.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionLectures.RecordsBean item) {
        ImageView cover = (ImageView) holder.getView(R.id.iv_img);
        ImageView lock = (ImageView) holder.getView(R.id.iv_lock);
        // The lock icon is hidden for every collected entry, whatever the lecture holds.
        lock.setVisibility(View.GONE);
        // Without a lecture object nothing else on the row is set, so a reused row keeps whatever
        // the previous binding wrote.
        if (item.getLecture() != null) {
            holder.setText(R.id.tv_name, item.getLecture().getName());
            // The introduction is written only on pad devices; on other devices tv_des is left
            // untouched.
            if (AppUtil.isPad(mContext)) {
                holder.setText(R.id.tv_des, item.getLecture().getIntroduction());
            }
            GlideUtils.loadImg(mContext, item.getLecture().getCoverImage(), cover);
            // The minimum and maximum ages fill the two placeholders of the long age-range string.
            holder.setText(R.id.tv_age, LocaleUtil.getTranslate(R.string.age_range_long, item.getLecture().getMinAge(), item.getLecture().getMaxAge()));
            // Types are matched exactly against "live", "record" and "offline". Live and offline
            // share one label color and record uses another. Any other value leaves the label as
            // it was.
            if (item.getLecture().getType().equals("live")) {
                holder.setText(R.id.tv_trial, StringUtil.getTranslate(R.string.live_broadcast));
                holder.setTextColor(R.id.tv_trial, Color.parseColor("#8564FF"));
            } else if (item.getLecture().getType().equals("record")) {
                holder.setText(R.id.tv_trial, StringUtil.getTranslate(R.string.record));
                holder.setTextColor(R.id.tv_trial, Color.parseColor("#666666"));
            } else if (item.getLecture().getType().equals("offline")) {
                holder.setText(R.id.tv_trial, StringUtil.getTranslate(R.string.offline));
                holder.setTextColor(R.id.tv_trial, Color.parseColor("#8564FF"));
            }
        }
    }
}
