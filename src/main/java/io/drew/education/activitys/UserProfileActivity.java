/*
 * Shows UserProfileFragment as the child fragment supplied to BaseFragmentActivity, and titles the
 * action bar with the translated account info string.
 */
package io.drew.education.activitys;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.UserProfileFragment;
import io.drew.education.util.StringUtil;

public class UserProfileActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment createChildFragment() {
        return new UserProfileFragment();
    }

    @Override
    protected void initView() {
        // The parent's initView runs first, then the title is set.
        super.initView();
        initActionBar(StringUtil.getTranslate(R.string.account_info), true);
    }
}
