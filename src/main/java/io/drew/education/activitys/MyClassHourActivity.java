/*
 * Shows MyClassHourFragment as its child fragment and titles the action bar with the translated
 * course-details string.
 */
package io.drew.education.activitys;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.MyClassHourFragment;
import io.drew.education.util.StringUtil;

public class MyClassHourActivity extends BaseFragmentActivity {


    @Override
    protected void initView() {
        // Runs the parent's view setup before setting the title.
        super.initView();
        initActionBar(StringUtil.getTranslate(R.string.courses_details), true);
    }

    @Override
    protected BaseFragment createChildFragment() {
        return new MyClassHourFragment();
    }
}
