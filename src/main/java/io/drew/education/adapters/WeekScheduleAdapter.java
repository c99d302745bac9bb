/*
 * Shows one cell per day in a horizontal strip and keeps a second adapter, the day list, and a
 * month label in step with whichever cell is selected. The selection lives in position_checked.
 * check() sets it, redraws every cell, rewrites the month label from that day's date and hands
 * that day's scheduleList to the day adapter. While nothing is selected yet, binding the cell
 * flagged as today makes it the selection as a side effect of convert. Each cell's weekday label
 * comes from its position in the list, not from its date.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AppUtil;
import io.drew.education.util.DateUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.ViewUtil;

import java.util.Calendar;
import java.util.List;

public class WeekScheduleAdapter extends BaseQuickAdapter<ScheduleData, BaseViewHolder> {
    private DayScheduleAdapter dayScheduleAdapter;
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * A negative value means no day is selected yet. convert replaces it with the position of
     * today's cell the first time that cell is bound.
     */
    public int position_checked = -1;
    private TextView tv_month;

    public WeekScheduleAdapter(Context context, RecyclerView rl_week, int layoutResId, @Nullable List<ScheduleData> data, TextView tv_month, DayScheduleAdapter dayScheduleAdapter) {
        super(layoutResId, data);
        this.mContext = context;
        this.recyclerView = rl_week;
        this.tv_month = tv_month;
        this.dayScheduleAdapter = dayScheduleAdapter;
    }

    /**
     * position must be a valid index into getData(), or get() throws. Redrawing every cell removes
     * the highlight from the previously selected cell.
     */
    public void check(int position) {
        this.position_checked = position;
        notifyDataSetChanged();
        freshMonth(position);
        dayScheduleAdapter.setNewInstance(getData().get(position).scheduleList);
    }

    /**
     * The label comes from the year and month of the item's date at the given position.
     */
    private void freshMonth(int position) {
        // The date must be in year-month-day form separated by hyphens with a 1-based month. For
        // example, a month part of "03" becomes Calendar month index 2 on the next lines.
        String[] ymd = getData().get(position).date.split("-");
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time of day, so the millis are the start of day 1 of
        // that month in the default time zone.
        calendar.clear();
        // Calendar months are zero-based, hence the -1. The day is fixed at 1 because the label
        // shows only year and month.
        calendar.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, 1);
        String dateStringYM = DateUtils.getDateStringYM(calendar.getTimeInMillis());
        tv_month.setText(dateStringYM);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScheduleData item) {
        LinearLayout lin = holder.getView(R.id.line_item);
        // The cell width is fixed per device type: 56 pt on a pad and 48 pt otherwise.
        if (AppUtil.isPad()) {
            lin.getLayoutParams().width = ViewUtil.pt2px(56);
        } else {
            int ptSize = ViewUtil.pt2px(48);
            lin.getLayoutParams().width = ptSize;
        }
        TextView tv_week = holder.getView(R.id.tv_week);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_lecture_num = holder.getView(R.id.tv_lectures_num);
        // The weekday depends only on the position, not on the item's date. Position 9 gives 9 % 7
        // = 2 and so date_3, which means the list must begin on the weekday that date_1 names.
        switch (holder.getAdapterPosition() % 7) {
            case 0:
                tv_week.setText(StringUtil.getTranslate(R.string.date_1));
                break;
            case 1:
                tv_week.setText(StringUtil.getTranslate(R.string.date_2));
                break;
            case 2:
                tv_week.setText(StringUtil.getTranslate(R.string.date_3));
                break;
            case 3:
                tv_week.setText(StringUtil.getTranslate(R.string.date_4));
                break;
            case 4:
                tv_week.setText(StringUtil.getTranslate(R.string.date_5));
                break;
            case 5:
                tv_week.setText(StringUtil.getTranslate(R.string.date_6));
                break;
            case 6:
                tv_week.setText(StringUtil.getTranslate(R.string.date_7));
                break;
        }

        // Today's cell shows the translated "today" text in place of the day number and gets its
        // own background. The colors set here are the ones today keeps when it is not selected.
        if (item.isToday == 1) {
            tv_date.setText(StringUtil.getTranslate(R.string.date_today));//今天
            lin.setBackground(mContext.getDrawable(R.drawable.shap_schedule_today));
            tv_week.setTextColor(Color.parseColor("#CDCDCD"));
            tv_date.setTextColor(Color.parseColor("#666666"));
            tv_lecture_num.setTextColor(Color.parseColor("#6A48F5"));
            tv_lecture_num.setBackground(mContext.getDrawable(R.drawable.shape_schedule_lecture_uncheck));
            // This runs only while nothing is selected. It selects today's cell, loads its
            // schedule into the day adapter and sets the month label. If no item has isToday == 1,
            // position_checked stays negative and nothing is selected.
            if (position_checked < 0) {
                dayScheduleAdapter.setNewInstance(getData().get(holder.getAdapterPosition()).scheduleList);
                position_checked = holder.getAdapterPosition();
                freshMonth(holder.getAdapterPosition());
            }
        } else {
            tv_lecture_num.setBackground(mContext.getDrawable(R.drawable.shape_schedule_lecture_uncheck));
            // Shows the text after the last hyphen, so a date ending in "-07" shows "07".
            tv_date.setText(item.date.substring(item.date.lastIndexOf("-") + 1));
        }

        // When the count is zero the badge is INVISIBLE rather than GONE, so every cell keeps the
        // same layout.
        if (item.scheduleNum > 0) {
            tv_lecture_num.setText(LocaleUtil.getTranslate(R.string.what_holiday, item.scheduleNum));
            tv_lecture_num.setVisibility(View.VISIBLE);
        } else {
            tv_lecture_num.setVisibility(View.INVISIBLE);
        }


        // This runs after the today styling, so a selected today cell gets the checked look
        // instead. Cells are recycled, so each state must set every color again.
        if (holder.getAdapterPosition() == position_checked) {
            lin.setBackground(mContext.getDrawable(R.drawable.shap_schedule_checked));
            tv_week.setTextColor(Color.WHITE);
            tv_date.setTextColor(Color.WHITE);
            tv_lecture_num.setTextColor(Color.WHITE);
            tv_lecture_num.setBackground(mContext.getDrawable(R.drawable.shape_schedule_lecture_checked));
        } else {
            //今天以外的其他日子
            if (item.isToday != 1) {
                lin.setBackground(mContext.getDrawable(R.drawable.shap_schedule_common));
                tv_week.setTextColor(Color.parseColor("#CDCDCD"));
                tv_date.setTextColor(Color.parseColor("#666666"));
                tv_lecture_num.setTextColor(Color.parseColor("#6A48F5"));
            }
        }
    }
}
