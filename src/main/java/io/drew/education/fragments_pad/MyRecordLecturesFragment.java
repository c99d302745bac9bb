/*
 * Shows the user's recorded courses in a pane by reusing the activity's layout. initView finds the
 * views by id, sets the title, hides the back control and lets
 * MyRecordLecturesActivity.RecordLecturesList load the list.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;
import io.drew.education.activitys.MyRecordLecturesActivity;
import io.drew.education.base.BaseFragment;
import io.drew.education.util.StringUtil;

/**
 * Pad list of my recorded courses in the Mine right pane ("myRecordLectures").
 */
public class MyRecordLecturesFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_record_lectures;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Views are looked up on the inflated root rather than bound by annotation; a missing
        // title or back id fails at the first call on it.
        TextView title = view.findViewById(R.id.title);
        title.setText(StringUtil.getTranslate(R.string.my_record_lectures));
        View back = view.findViewById(R.id.relay_back);
        back.setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.article_recycleView);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        new MyRecordLecturesActivity.RecordLecturesList(context, recyclerView, refreshLayout).refresh();
    }
}
