/*
 * Lists a lecture's teachers in a tab, adding one inflated row per teacher to a container. The
 * Bundle given to the factory carries a serialized LectureInfo under "lectureInfo", which onAttach
 * reads before the base class attaches. initView walks the teacher list and fills each row's name
 * and HTML description. On pads it also shrinks both text sizes.
 */
package io.drew.education.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.bean.response.LectureInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.RichHtmlUtil;

public class TabTeachersFragment extends BaseFragment {

    @BindView(R.id.line_container)
    protected LinearLayout line_container;

    private LectureInfo lectureInfo;

    public static TabTeachersFragment newInstance(Bundle bundle) {
        TabTeachersFragment tabTeachersFragment = new TabTeachersFragment();
        tabTeachersFragment.setArguments(bundle);
        return tabTeachersFragment;
    }

    @Override
    public void onAttach(Context context) {
        // Unlike the description tab, this reads the arguments without a null check.
        this.lectureInfo = (LectureInfo) getArguments().getSerializable("lectureInfo");
        super.onAttach(context);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Rows are built only when a lecture is present and its teacher list has at least one
        // entry; otherwise the container stays empty.
        if (lectureInfo != null && lectureInfo.getTeacherList().size() > 0) {
            for (LectureInfo.TeacherListBean teacherListBean : lectureInfo.getTeacherList()) {
                View view = getLayoutInflater().inflate(R.layout.layout_teacher, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_des = view.findViewById(R.id.tv_des);
                // getDimensionPixelSize already returns pixels, so the size is applied as
                // COMPLEX_UNIT_PX; passing it as sp would scale it a second time.
                if (AppUtil.isPad(context)) {
                    tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_10));
                    tv_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_7));
                }
                tv_name.setText(teacherListBean.getNickname());
                // A null short description leaves the row's tv_des as inflated.
                if (teacherListBean.getSimpleDesc() != null) {
                    new RichHtmlUtil(tv_des, teacherListBean.getSimpleDesc());
                }
                // Rows are appended in list order, so the first teacher appears first.
                line_container.addView(view);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tab_teachers;
    }
}
