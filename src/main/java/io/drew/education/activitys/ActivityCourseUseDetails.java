/*
 * Shows the usage details of one course, whose id comes from the intent's "courseId" extra, by
 * placing a details fragment in the layout's container under a translated action bar title.
 */
package io.drew.education.activitys;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.fragments.FragmentCourseUseDetails;
import io.drew.education.util.StringUtil;

/**
 * 课程使用明细
 */
public class ActivityCourseUseDetails extends BaseActivity {
    private int courseId;

    @Override
    protected void initData() {
        // Falls back to -1 when the extra is absent, and that value is passed to the fragment as
        // is.
        courseId = getIntent().getIntExtra("courseId", -1);
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.course_details), true);
        FragmentCourseUseDetails fragmentCourseUseDetails = new FragmentCourseUseDetails(courseId);
        // The fragment replaces whatever lv_container holds, so only this one, for the intent's
        // courseId, shows.
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.lv_container, fragmentCourseUseDetails, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_use_details;
    }
}
