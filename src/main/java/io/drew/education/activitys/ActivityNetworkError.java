/*
 * Shows a full-screen network failure page by hiding the action bar and hosting an error fragment
 * built with a null argument.
 */
package io.drew.education.activitys;

import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.FragmentNetworkError;

/**
 * 网络连接失败
 */
public class ActivityNetworkError extends BaseFragmentActivity {
    @Override
    protected void initView() {
        hideActionBar();
    }

    @Override
    protected BaseFragment createChildFragment() {
        return new FragmentNetworkError(null);
    }
}
