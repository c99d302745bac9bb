/*
 * Binds each comment in a paged list: the commenter's avatar, name and time, the comment text, the
 * like count and a like icon picked by the liked flag.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.CommentsInfo;
import io.drew.education.util.GlideUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentsInfo.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public CommentAdapter(Context context, int layoutResId, @Nullable List<CommentsInfo.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentsInfo.RecordsBean item) {
        ImageView avatar = (ImageView) holder.getView(R.id.iv_head);
        ImageView imgLike = (ImageView) holder.getView(R.id.iv_like);
        TextView tvLike = (TextView) holder.getView(R.id.tv_like);

        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_time, item.getFormatTime());
        GlideUtils.loadImg(mContext, item.getHeadImage(), avatar);
        holder.setText(R.id.tv_content, item.getContent());
        // The count is converted to a string so setText shows it as text instead of reading it as
        // a resource id.
        holder.setText(R.id.tv_like, String.valueOf(item.getLikeNum()));
        // An isLiked of 1 shows the filled like icon; any other value shows the outline one.
        imgLike.setImageResource(item.getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like);
    }
}
