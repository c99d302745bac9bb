/*
 * Binds each entry in a paged list of comments on articles. A row shows the commenter, the comment
 * text, the article's text, a thumbnail from the article's first image and an unread dot.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.CommentedListInfo;
import io.drew.education.util.GlideUtils;

import java.util.List;

public class CommentedAdapter extends BaseQuickAdapter<CommentedListInfo.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public CommentedAdapter(Context context, int layoutResId, @Nullable List<CommentedListInfo.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentedListInfo.RecordsBean item) {
        ImageView avatar = (ImageView) holder.getView(R.id.iv_head);
        ImageView articleImg = (ImageView) holder.getView(R.id.img_article);
        TextView dot = (TextView) holder.getView(R.id.dot);

        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_time, item.getFormatTime());
        GlideUtils.loadImg(mContext, item.getHeadImage(), avatar);
        holder.setText(R.id.tv_content, item.getContent());
        // The commented article's own text is shown alongside the comment itself.
        holder.setText(R.id.content_article, item.getArticleContent());
        // Only the first image is used as the thumbnail. A null or empty image list hides the
        // view, which also hides any thumbnail left on a reused row.
        if (item.getImageList() != null && item.getImageList().size() > 0) {
            GlideUtils.loadImg(mContext, item.getImageList().get(0), articleImg);
            articleImg.setVisibility(View.VISIBLE);
        } else {
            articleImg.setVisibility(View.GONE);
        }
        // An isRead of 1 hides the dot with INVISIBLE, which keeps its space. Any other value
        // shows the dot as unread.
        if (item.getIsRead() == 1) {
            dot.setVisibility(View.INVISIBLE);
        } else {
            dot.setVisibility(View.VISIBLE);
        }
    }
}
