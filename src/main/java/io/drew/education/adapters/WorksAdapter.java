/*
 * Binds a paged list (LoadMoreModule) of the user's works, each showing an image, lecture name,
 * creation date and the state of a voice review. The image comes from finalProduct when it is set
 * and from product otherwise. The review block switches between a recorded review, with its
 * duration and an unread dot, and an empty placeholder. That block also sets the edit icon, so the
 * review state decides its final visibility. The divider is hidden on the row at position
 * getItemCount() - 2.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.TimeUtil;

import java.util.List;

public class WorksAdapter extends BaseQuickAdapter<MyWorks.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public WorksAdapter(Context context, int layoutResId, @Nullable List<MyWorks.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyWorks.RecordsBean item) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        ImageView iv_edit = holder.getView(R.id.iv_edit);
        View tv_redpoint = holder.getView(R.id.dot);
        RelativeLayout relay_comment = holder.getView(R.id.relay_comment);
        RelativeLayout relay_comment_empty = holder.getView(R.id.relay_comment_empty);
        TextView tv_time_comment = holder.getView(R.id.tv_time_comment);
        View line = holder.getView(R.id.line);
        // iv_edit is set here and again in the review block below, so its final visibility depends
        // only on whether a review voice exists.
        if (TextUtils.isEmpty(item.getFinalProduct())) {
            GlideUtils.loadImg(mContext, item.getProduct(), iv_img);//加载新创建的作品
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            GlideUtils.loadImg(mContext, item.getFinalProduct(), iv_img);//已经修改过
            iv_edit.setVisibility(View.INVISIBLE);
        }
        // String.valueOf turns a null lecture name into the text "null" rather than throwing.
        holder.setText(R.id.tv_workname, String.valueOf(item.getLectureName()));
        holder.setText(R.id.tv_time, LocaleUtil.getTranslate(R.string.create_date, item.getDate()));

        if (TextUtils.isEmpty(item.getReviewVoice())) {
            relay_comment.setVisibility(View.GONE);
            relay_comment_empty.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            relay_comment.setVisibility(View.VISIBLE);
            relay_comment_empty.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
            // The seconds string is parsed as an int and scaled to milliseconds, so "75" becomes
            // 75000 before formatting. A non-numeric value throws NumberFormatException.
            String trackTime = TimeUtil.getVideoTime(Integer.parseInt(item.getReviewVoiceSeconds()) * 1000);
            tv_time_comment.setText(trackTime);
            // An isRead of 0 shows the red dot. Any other value hides it, using INVISIBLE so the
            // layout does not shift.
            if (item.getIsRead() == 0) {
                tv_redpoint.setVisibility(View.VISIBLE);
            } else {
                tv_redpoint.setVisibility(View.INVISIBLE);
            }
        }

        // getItemCount counts every adapter row. With 10 rows only position 8 hides its divider,
        // and every other row shows it again because rows are recycled.
        if (holder.getAdapterPosition() == getItemCount() - 2) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

    }


}
