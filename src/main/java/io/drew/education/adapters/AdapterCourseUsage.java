/*
 * Fills each class-hour usage row with the course name, the hours spent, and either the date or a
 * contact-the-teacher tip. Paging comes from the library's load-more module.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.ClassHourCostVO;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;

import java.util.List;

public class AdapterCourseUsage extends BaseQuickAdapter<ClassHourCostVO.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public AdapterCourseUsage(Context context, int layoutResId, @Nullable List<ClassHourCostVO.RecordsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassHourCostVO.RecordsBean item) {
        TextView courseName = holder.findView(R.id.tv_course_name);
        TextView courseCost = holder.findView(R.id.tv_course_cost);
        TextView costDate = holder.findView(R.id.tv_cost_date);
        // The displayed course name is built from both the record type and its name.
        ViewUtil.setText(courseName, StringUtil.getCourseName(item.getType(), item.getName()));
        ViewUtil.setText(courseCost, StringUtil.getCostString(item.getCostHours()));
        // Exception records show the tip in place of the date. For example, type 11 shows the tip
        // and type 10 shows the date time.
        if (isExceptionType(item.getType())) {
            ViewUtil.setText(costDate, StringUtil.getTranslate(R.string.contact_teacher_tip));
        } else {
            ViewUtil.setText(costDate, item.getDateTime());
        }
    }

    /**
     * Any type above 10 counts as an exception; because the method is protected, a subclass can
     * change the rule.
     */
    protected boolean isExceptionType(int type) {
        return type > 10;
    }

}
