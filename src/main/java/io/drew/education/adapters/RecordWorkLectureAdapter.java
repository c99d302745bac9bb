/*
 * ListView adapter for choosing one unuploaded recorded lecture, showing its name and open date
 * with a mark on the selected row. Selection is a single index that getView compares with each
 * position; checkItem changes it and redraws the list.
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
import io.drew.education.service.bean.response.UnUploadRecordLecture;
import io.drew.education.util.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class RecordWorkLectureAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first row shows as selected until checkItem is called. An index outside
     * the data leaves every row unchecked.
     */
    private int checked_index;

    private List<UnUploadRecordLecture> data;

    public RecordWorkLectureAdapter() {

        this.data = new ArrayList<>();
    }

    /**
     * Replaces the list reference without notifying, so the change shows only after the next
     * notifyDataSetChanged, such as the one checkItem makes.
     */
    public void setData(List<UnUploadRecordLecture> data) {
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
        UnUploadRecordLecture unUploadRecordLecture = data.get(position);
        // Each call inflates a new row from the layout LayoutHelper picks, and the convertView
        // passed in is replaced rather than reused.
        convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutHelper.getLayoutId_item_lecture_check(), null);


        ImageView iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        tv_name.setText(unUploadRecordLecture.getLectureName());
        tv_time.setText(LocaleUtil.getTranslate(R.string.open_date,unUploadRecordLecture.getOpenTime()));
        if (checked_index == position) {
            iv_status.setImageResource(R.drawable.ic_check_circle_blue_22);
        } else {
            iv_status.setImageResource(R.drawable.oval_unchecked);
        }

        return convertView;
    }
}
