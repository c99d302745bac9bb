/*
 * Binds teacher records of a paged list into rows with avatar, nickname, title and an experience
 * tag. The tag's icon and text are shown only when the teacher has experience text, and
 * LoadMoreModule lets more pages be appended.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.Teachers;
import io.drew.education.util.GlideUtils;

import java.util.List;

public class TeachersAdapter extends BaseQuickAdapter<Teachers.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public TeachersAdapter(Context context, int layoutResId, List<Teachers.RecordsBean> data) {
        super(layoutResId, data);
        mContext = context;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, Teachers.RecordsBean teacher) {
        //你可以在这里对holder和bean对象进行数据绑定
        ImageView ivTeacher = holder.getView(R.id.iv_teacher);
        holder.setText(R.id.tv_name, teacher.getNickname());
        holder.setText(R.id.tv_des, teacher.getTitle());
        // An empty or null experience clears the tag text and hides its icon, so a recycled row
        // does not keep the previous teacher's tag. Otherwise the icon is shown and the text is
        // set.
        if (TextUtils.isEmpty(teacher.getExperience())) {
            holder.setText(R.id.tv_teachr_tag, "");
            holder.setVisible(R.id.iv_teacher_tag, false);
        } else {
            holder.setVisible(R.id.iv_teacher_tag, true);
            holder.setText(R.id.tv_teachr_tag, teacher.getExperience());
        }
        GlideUtils.loadImg(mContext, teacher.getHeadImage(), ivTeacher);
    }
}
