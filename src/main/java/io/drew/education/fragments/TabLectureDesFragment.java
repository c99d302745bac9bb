/*
 * Shows one lecture's description as rich HTML text inside a tab. The static factory stores the
 * caller's Bundle as the fragment's arguments. onAttach reads the serialized LectureInfo under the
 * key "lectureInfo" before the base class attaches. initView then renders the description into the
 * bound TextView through RichHtmlUtil.
 */
package io.drew.education.fragments;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.bean.response.LectureInfo;
import io.drew.education.util.RichHtmlUtil;

public class TabLectureDesFragment extends BaseFragment {

    @BindView(R.id.tv_des)
    protected TextView tv_des;

    private LectureInfo lectureInfo;

    public static TabLectureDesFragment newInstance(Bundle bundle) {
        TabLectureDesFragment tabLectureDesFragment = new TabLectureDesFragment();
        tabLectureDesFragment.setArguments(bundle);
        return tabLectureDesFragment;
    }

    @Override
    public void onAttach(Context context) {
        // Without arguments lectureInfo stays null.
        if (getArguments() != null) {
            lectureInfo = (LectureInfo) getArguments().getSerializable("lectureInfo");
        }
        super.onAttach(context);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // A null description skips RichHtmlUtil, so tv_des keeps whatever text the layout gives
        // it.
        if (lectureInfo.getDescription() != null) {
            new RichHtmlUtil(tv_des, lectureInfo.getDescription());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tab_lecturedes;
    }
}
