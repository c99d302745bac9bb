/*
 * Binds the user's recorded works into rows of a paged list. Each row shows the work image,
 * lecture name, creation date, an optional voice description, and either a teacher's voice review
 * or an empty-review area. Each row has two GIF views for audio playback; binding stops both so a
 * recycled row shows no animation left from an earlier item. Voice durations arrive as strings of
 * seconds and are turned into milliseconds for TimeUtil.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.MyRecordWorks;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.TimeUtil;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class RecordWorksAdapter extends BaseQuickAdapter<MyRecordWorks.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public RecordWorksAdapter(Context context, int layoutResId, List<MyRecordWorks.RecordsBean> data) {
        super(layoutResId, data);
        mContext = context;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyRecordWorks.RecordsBean myRecordWorks) {
        // 展示录制的作品图
        ImageView ivImg = holder.getView(R.id.iv_img);
        // 编辑
        ImageView ivEdit = holder.getView(R.id.iv_edit);
        View lineV = holder.getView(R.id.line);
        // 作品语音描述

        RelativeLayout relaDes = holder.getView(R.id.relay_des);
        TextView tvTimeDes = holder.getView(R.id.tv_time_des);

        // 老师评语(有评论，空)
        RelativeLayout relaComment = holder.getView(R.id.relay_comment);

        RelativeLayout relaComentEmpty = holder.getView(R.id.relay_comment_empty);
        TextView tvTimeComment = holder.getView(R.id.tv_time_comment);
        // 语音gif图
        GifImageView gif_des = holder.getView(R.id.gif_des);
        GifImageView gif_comment = holder.getView(R.id.gif_comment);
        // The casts expect both GifImageViews to hold a GifDrawable from the layout; a null
        // drawable would throw on stop().
        GifDrawable des_gifFromResource = (GifDrawable) gif_des.getDrawable();
        GifDrawable comment_gifFromResource = (GifDrawable) gif_comment.getDrawable();
        des_gifFromResource.stop();
        comment_gifFromResource.stop();

        // 加载作品图
        GlideUtils.loadImg(mContext, myRecordWorks.getProductImage(), ivImg);
        // 作品名称
        holder.setText(R.id.tv_workname, String.valueOf(myRecordWorks.getLectureName()));
        // 作品创建时间
        holder.setText(R.id.tv_time, LocaleUtil.getTranslate(R.string.create_date, myRecordWorks.getProductTime()));
        // 作品语音描述处理
        if (TextUtils.isEmpty(myRecordWorks.getProductVoice())) {
            relaDes.setVisibility(View.GONE);
        } else {
            relaDes.setVisibility(View.VISIBLE);
            tvTimeDes.setText(TimeUtil.getVideoTime(Integer.parseInt(myRecordWorks.getProductVoiceSeconds())*1000));
        }

        // 教师点评处理
        if (TextUtils.isEmpty(myRecordWorks.getReviewVoice())) {
            relaComment.setVisibility(View.GONE);
            relaComentEmpty.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
        } else {
            relaComment.setVisibility(View.VISIBLE);
            relaComentEmpty.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            tvTimeComment.setText(TimeUtil.getVideoTime(Integer.parseInt(myRecordWorks.getReviewVoiceSeconds())*1000));
        }
        // 判断是否是最后选项
        if (holder.getAdapterPosition() == (getItemCount() - 2)) {
            lineV.setVisibility(View.INVISIBLE);
        } else {
            lineV.setVisibility(View.VISIBLE);
        }
    }

}
