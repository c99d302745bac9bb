/*
 * Base for activities that show one child fragment inside a shared container layout, with
 * subclasses supplying it through createChildFragment. Each initView call removes the fragment
 * kept from an earlier call before placing a new one.
 */
package io.drew.education.activitys;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseFragment;

public abstract class BaseFragmentActivity extends BaseActivity {
    /**
     * 创建一个 fragment 用以添加到 activity 中
     *
     * @return 可以添加到 activity 中的 fragment
     */
    protected abstract BaseFragment createChildFragment();

    @Override
    protected void initData() {
    }

    protected BaseFragment _fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragments_container;
    }

    @Override
    protected void initView() {
        // On the first call _fragment is still null, so nothing is removed.
        if (_fragment != null) {
            FragmentUtil.removeFragment(getSupportFragmentManager(), _fragment);
        }
        // The new fragment is kept in _fragment so the next initView can remove it.
        _fragment = createChildFragment();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.frameLayout_container, _fragment, null);
    }

}
