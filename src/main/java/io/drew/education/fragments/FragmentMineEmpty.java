/*
 * Shows the fragment_mine_empty layout; initData and initView do nothing.
 */
package io.drew.education.fragments;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;

public class FragmentMineEmpty extends BaseFragment {


    public FragmentMineEmpty() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_empty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
