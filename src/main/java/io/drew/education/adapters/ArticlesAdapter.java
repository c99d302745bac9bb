/*
 * Binds each community article row: author, time, text, counts, like and collect icons, a
 * nine-image grid, and a preview of up to two comments with a footer. It compares the post's user
 * id with the id read from shared preferences at construction. That comparison decides which of
 * the delete, share, collect and report icons appear. Load-more paging comes from the library
 * module.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.Articles;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.view.MyNineGridLayout;

import java.util.List;

public class ArticlesAdapter extends BaseQuickAdapter<Articles.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    /**
     * Read once in the constructor from the "id" preference, with an empty string as the fallback.
     * Changes to that preference after construction are not picked up by this adapter.
     */
    public String loacalUserId;

    public ArticlesAdapter(Context context, int layoutResId, @Nullable List<Articles.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        loacalUserId = (String) MySharedPreferencesUtils.get(mContext, "id", "");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, Articles.RecordsBean item) {
        // All views are fetched up front. Each branch below sets visibility explicitly, because a
        // reused holder may still show the state of a previously bound article.
        ImageView avatar = (ImageView) holder.getView(R.id.iv_head);
        TextView tvLike = (TextView) holder.getView(R.id.tv_like);
        ImageView delect = (ImageView) holder.getView(R.id.iv_delect);
        ImageView collection = (ImageView) holder.getView(R.id.iv_collection);
        ImageView share = (ImageView) holder.getView(R.id.iv_share);
        ImageView impeach = (ImageView) holder.getView(R.id.iv_impeach);

        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_time, item.getFormatTime());

        LinearLayout layrCmt1 = (LinearLayout) holder.getView(R.id.line_comment1);
        ImageView CmtHead1 = (ImageView) holder.getView(R.id.iv_head_comment1);
        TextView CmtName1 = (TextView) holder.getView(R.id.tv_name_comment1);
        TextView CmtTime1 = (TextView) holder.getView(R.id.tv_time_comment1);
        TextView CmtLikeCount1 = (TextView) holder.getView(R.id.tv_like_comment1);
        ImageView LikeBtn1 = (ImageView) holder.getView(R.id.iv_like_comment1);
        TextView CmtContent1 = (TextView) holder.getView(R.id.tv_content_comment1);
        LinearLayout layrCmt2 = (LinearLayout) holder.getView(R.id.line_comment2);
        ImageView CmtHead2 = (ImageView) holder.getView(R.id.iv_head_comment2);
        TextView CmtName2 = (TextView) holder.getView(R.id.tv_name_comment2);
        TextView CmtTime2 = (TextView) holder.getView(R.id.tv_time_comment2);
        TextView CmtLikeCount2 = (TextView) holder.getView(R.id.tv_like_comment2);
        ImageView LikeBtn2 = (ImageView) holder.getView(R.id.iv_like_comment2);
        TextView CmtContent2 = (TextView) holder.getView(R.id.tv_content_comment2);
        TextView moreComment = (TextView) holder.getView(R.id.tv_more_comment);

        GlideUtils.loadImg(mContext, item.getHeadImage(), avatar);
        holder.setText(R.id.tv_content, item.getContent());
        // Counts are turned into strings so setText treats them as text, not as a string resource
        // id.
        holder.setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));
        holder.setText(R.id.tv_like, String.valueOf(item.getLikeNum()));
        // The collected and liked flags use 1 for true; any other value shows the unfilled icon.
        holder.setImageResource(R.id.iv_collection, item.getIsCollected() == 1 ? R.drawable.ic_item_collectioned : R.drawable.ic_item_collection);
        // The like state is drawn as a left drawable on the count text, not in a separate image
        // view.
        tvLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(item.getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like), null, null, null);

        // Own posts hide report and collect and show delete, and they show share only when the
        // post has at least one image. Other users' posts show only report and collect.
        if (isMyself(item)) {
            impeach.setVisibility(View.GONE);
            delect.setVisibility(View.VISIBLE);
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                share.setVisibility(View.VISIBLE);
            } else {
                share.setVisibility(View.GONE);
            }
            collection.setVisibility(View.GONE);
        } else {
            impeach.setVisibility(View.VISIBLE);
            delect.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            collection.setVisibility(View.VISIBLE);
        }
        MyNineGridLayout nineGridLayout = (MyNineGridLayout) holder.getView(R.id.layout_nine_grid);
        nineGridLayout.setSpacing(5);
        // The grid receives the article's image list, the same list the share rule above checks
        // for at least one entry.
        nineGridLayout.setUrlList(item.getImageList());
        // Null and empty comment lists are handled alike: both preview rows and the footer are
        // hidden.
        if (item.getCommentList() == null || item.getCommentList().size() <= 0) {
            layrCmt1.setVisibility(View.GONE);
            layrCmt2.setVisibility(View.GONE);
            moreComment.setVisibility(View.GONE);
        } else if (item.getCommentList().size() == 1) {
            GlideUtils.loadImg(mContext, item.getCommentList().get(0).getHeadImage(), CmtHead1);
            CmtName1.setText(item.getCommentList().get(0).getNickname());
            CmtTime1.setText(item.getCommentList().get(0).getFormatTime());
            CmtContent1.setText(item.getCommentList().get(0).getContent());
            CmtLikeCount1.setText(String.valueOf(item.getCommentList().get(0).getLikeNum()));
            LikeBtn1.setImageDrawable(mContext.getResources().getDrawable(item.getCommentList().get(0).getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like));
            layrCmt1.setVisibility(View.VISIBLE);
            layrCmt2.setVisibility(View.GONE);
            moreComment.setVisibility(View.VISIBLE);
            moreComment.setText(StringUtil.getTranslate(R.string.no_more_comments));
            moreComment.setTextColor(Color.parseColor("#CDCDCD"));

        } else {
            // Two or more comments fill both rows from the first two list entries; any further
            // entries in the list are not shown.
            GlideUtils.loadImg(mContext, item.getCommentList().get(0).getHeadImage(), CmtHead1);
            CmtName1.setText(item.getCommentList().get(0).getNickname());
            CmtTime1.setText(item.getCommentList().get(0).getFormatTime());
            CmtContent1.setText(item.getCommentList().get(0).getContent());
            CmtLikeCount1.setText(String.valueOf(item.getCommentList().get(0).getLikeNum()));
            LikeBtn1.setImageDrawable(mContext.getResources().getDrawable(item.getCommentList().get(0).getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like));

            GlideUtils.loadImg(mContext, item.getCommentList().get(1).getHeadImage(), CmtHead2);
            CmtName2.setText(item.getCommentList().get(1).getNickname());
            CmtTime2.setText(item.getCommentList().get(1).getFormatTime());
            CmtContent2.setText(item.getCommentList().get(1).getContent());
            CmtLikeCount2.setText(String.valueOf(item.getCommentList().get(1).getLikeNum()));
            LikeBtn2.setImageDrawable(mContext.getResources().getDrawable(item.getCommentList().get(1).getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like));
            layrCmt1.setVisibility(View.VISIBLE);
            layrCmt2.setVisibility(View.VISIBLE);
            moreComment.setVisibility(View.VISIBLE);
            // The remaining count comes from getCommentNum, not from the list size. With
            // commentNum 5, the footer offers 3 more comments in the highlight color. With
            // commentNum 2, it shows the no-more text.
            if (item.getCommentNum() > 2) {
                moreComment.setText(LocaleUtil.getTranslate(R.string.view_remain_comments, item.getCommentNum() - 2));
                moreComment.setTextColor(Color.parseColor("#6A48F5"));
            } else {
                moreComment.setText(StringUtil.getTranslate(R.string.no_more_comments));
                moreComment.setTextColor(Color.parseColor("#CDCDCD"));
            }
        }

    }

    /**
     * An article counts as the user's own when its user id equals the stored local id.
     */
    private boolean isMyself(Articles.RecordsBean item) {
        return item.getUserId().equals(loacalUserId);
    }

}
