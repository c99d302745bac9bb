/*
 * Binds each lecture record to one row of a paged list: convert loads the icon and fills the name,
 * teacher, class-hour and date/time texts, then uses the record's isEnd, isEvaluation and canJoin
 * flags to choose which status label, join button and comment badge are visible. Rows are reused
 * across records, so the branches set these visibilities explicitly on every bind instead of
 * relying on the layout's defaults.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.MyLectures;

import java.util.List;

public class MyTabLectureAdapter extends BaseQuickAdapter<MyLectures.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Held for Glide loading and for drawable lookups in convert.
     */
    private Context mContext;

    public MyTabLectureAdapter(Context mContext, int layoutResId, List<MyLectures.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLectures.RecordsBean item) {
        // These views are fetched up front because the state branches below change their
        // visibility, text and colours.
        ImageView ivImg = helper.getView(R.id.iv_img);
        CardView cardView = helper.getView(R.id.card);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvJoinClass = helper.getView(R.id.tv_join_class);
        TextView tvClassHour = helper.getView(R.id.tv_classhour);
        RelativeLayout relayCommented = helper.getView(R.id.relay_commented);
        RelativeLayout relayComment = helper.getView(R.id.relay_comment);
        // The placeholder stays in the image view until the icon request finishes.
        Glide.with(mContext).load(item.getLectureIcon())
                .placeholder(R.drawable.picture_image_placeholder)
                .into(ivImg);
        helper.setText(R.id.tv_lecturename, item.getLectureName());
        helper.setText(R.id.tv_teachername, item.getTeacherName());
        // Appends the unit suffix to the hour count, so a cost of 2 shows as "2课时".
        tvClassHour.setText(item.getCostClassHour() + "课时");
        // Date and school time are joined by one space into a single line.
        helper.setText(R.id.tv_time, item.getDate() + " " + item.getSchoolTime());

        // An ended lecture shows a grey status label in place of the join button. A value other
        // than 1 or 0 matches neither branch and leaves the reused row's previous state.
        if (item.getIsEnd() == 1) {//过期
            tvStatus.setVisibility(View.VISIBLE);
            tvJoinClass.setVisibility(View.GONE);
            tvStatus.setText("已结束");
            tvStatus.setTextColor(Color.parseColor("#CDCDCD"));
            tvClassHour.setTextColor(Color.parseColor("#999999"));
            tvStatus.setBackground(mContext.getDrawable(R.drawable.shap_gray_2));
            //评论状态
            if (item.getIsEvaluation() == 0) {
                relayComment.setVisibility(View.VISIBLE);
                relayCommented.setVisibility(View.GONE);
            } else if (item.getIsEvaluation() == 1) {
                relayComment.setVisibility(View.GONE);
                relayCommented.setVisibility(View.VISIBLE);
            }

        } else if (item.getIsEnd() == 0) {//未过期
            relayComment.setVisibility(View.GONE);
            relayCommented.setVisibility(View.GONE);
            if (item.getCanJoin() == 1) {
                tvStatus.setVisibility(View.GONE);
                tvJoinClass.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                tvJoinClass.setVisibility(View.GONE);
                tvStatus.setText("即将开课");
                tvStatus.setTextColor(Color.parseColor("#FF8600"));
                tvStatus.setBackground(mContext.getDrawable(R.drawable.shap_light_yellow_2));
            }
            // The class-hour colour and white card are set after the canJoin choice, so they apply
            // to both upcoming cases.
            tvClassHour.setTextColor(Color.parseColor("#6A48F5"));
            cardView.setCardBackgroundColor(Color.WHITE);
        }
    }
}
