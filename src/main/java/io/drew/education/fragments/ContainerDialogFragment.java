package io.drew.education.fragments;

import androidx.fragment.app.FragmentManager;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.BaseDialogFragment;

public class ContainerDialogFragment extends BaseDialogFragment {
    protected BaseFragment _childFragment;
    protected String _title;

    /**
     * The child and title are set before myShow, so initView can read them. They live only in
     * fields, not in arguments.
     */
    public static ContainerDialogFragment show(BaseFragment childFragment, FragmentManager fm, String title) {
        ContainerDialogFragment fragment = new ContainerDialogFragment();
        fragment._childFragment = childFragment;
        fragment._title = title;
        fragment.myShow(fm, null);
        return fragment;
    }

    @Override
    protected void initView() {
        // The child goes into R.id.container of the empty dialog layout through the child fragment
        // manager, so its lifetime is tied to this dialog.
        FragmentUtil.addFragment(getChildFragmentManager(), R.id.container, _childFragment, null);
        setTitle(_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.empty_dialog;
    }
}
