/*
 * Shows TeachersFragment under an action bar titled with the translated star_teacher string.
 */
package io.drew.education.activitys;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.TeachersFragment;
import io.drew.education.util.StringUtil;

public class TeachersActivity extends BaseFragmentActivity {

    @Override
    protected void initView() {
        super.initView();
        initActionBar(StringUtil.getTranslate(R.string.star_teacher), true);
    }

    @Override
    protected BaseFragment createChildFragment() {
        return new TeachersFragment();
    }
}
