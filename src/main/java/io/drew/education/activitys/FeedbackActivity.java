/*
 * Shows the feedback fragment inside the shared fragment activity; the base class's view setup
 * runs first, then the translated feedback title is set.
 */
package io.drew.education.activitys;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.FeedbackFragment;
import io.drew.education.util.StringUtil;

public class FeedbackActivity extends BaseFragmentActivity {

    @Override
    protected void initView() {
        super.initView();
        initActionBar(StringUtil.getTranslate(R.string.feedback), true);
    }

    @Override
    protected BaseFragment createChildFragment() {
        return new FeedbackFragment();
    }

}
