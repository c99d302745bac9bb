/*
 * Hosts the login help fragment under a translated help title, and finishes the activity when the
 * fragment calls its close listener.
 */
package io.drew.education.activitys;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.FragmentLoginHelp;
import io.drew.education.interfaces.ICloseParentListener;

public class ActivityLoginHelp extends BaseFragmentActivity {
    FragmentLoginHelp fragmentLoginHelp;

    @Override
    protected BaseFragment createChildFragment() {
        fragmentLoginHelp = new FragmentLoginHelp();
        // The listener is set before the fragment is returned, so the fragment can end this
        // activity from its first use.
        fragmentLoginHelp.closeParentListener = new ICloseParentListener() {
            @Override
            public void close() {
                finish();
            }
        };
        return fragmentLoginHelp;
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar(LocaleUtil.getTranslate(R.string.help),true );
    }
}
