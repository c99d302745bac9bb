/*
 * Backs a plain list of lecture records, each row showing the lecture name and class time with a
 * round status icon. Exactly one row, the one at checked_index, shows the checked icon. setData
 * swaps the list without redrawing, while checkItem changes the selection and redraws. The index
 * starts at 0, so the first row looks checked until checkItem is called.
 */
package io.drew.education.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.util.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkLectureAdapter extends BaseAdapter {
    private List<MyWorks.RecordsBean> data = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is marked before any checkItem call.
     */
    private int checked_index;

    /**
     * The list is replaced without notifyDataSetChanged, so the caller must trigger a redraw for
     * the new data to show.
     */
    public void setData(List<MyWorks.RecordsBean> data) {
        this.data = data;
    }

    public void checkItem(int checked_index) {
        this.checked_index = checked_index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyWorks.RecordsBean item = data.get(position);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // convertView is not reused, so each call inflates a fresh row from the layout that
        // LayoutHelper picks.
        View view = layoutInflater.inflate(LayoutHelper.getLayoutId_item_lecture_check(), null);
        ImageView iv_status = view.findViewById(R.id.iv_status);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_name.setText(item.getLectureName());
        tv_time.setText(LocaleUtil.getTranslate(R.string.class_time, item.getDate()));
        // Only the row equal to checked_index gets the blue check. A negative or out-of-range
        // index leaves every row unchecked.
        if (checked_index == position) {
            iv_status.setImageResource(R.drawable.ic_check_circle_blue_22);
        } else {
            iv_status.setImageResource(R.drawable.oval_unchecked);
        }
        return view;
    }
}
