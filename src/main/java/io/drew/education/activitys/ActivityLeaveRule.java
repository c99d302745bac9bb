/*
 * Shows the leave rules page by supplying a rules fragment as the hosted child and giving the
 * action bar a translated title.
 */
package io.drew.education.activitys;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.FragmentLeaveRule;

/**
 * 请假规则
 */
public class ActivityLeaveRule extends BaseFragmentActivity {
    private FragmentLeaveRule fragmentLeaveRule;

    @Override
    protected BaseFragment createChildFragment() {
        // A new fragment is made each time one is requested, and the field keeps the latest.
        fragmentLeaveRule = new FragmentLeaveRule();
        return fragmentLeaveRule;
    }

    @Override
    public void initView() {
        super.initView();
        initActionBar(LocaleUtil.getTranslate(R.string.leave_rule), true);
    }
}
