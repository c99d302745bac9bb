/*
 * Shows any BaseFragment inside a titled dialog. show builds the dialog with the child and title,
 * initView adds the child to the dialog's container and applies the title, and the layout is an
 * empty dialog shell.
 */
package io.drew.education.fragments;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.BaseDialogFragment;

public class ContainerDialogFragment extends BaseDialogFragment {
    /**
     * Set only by show on the instance it creates; a recreated instance has it null, so initView
     * adds nothing.
     */
    protected BaseFragment _childFragment;
    protected String _title;

    /**
     * The child and title are set before myShow, so initView can read them. The title is also kept
     * in arguments; after recreation the child fragment manager restores the child itself.
     */
    public static ContainerDialogFragment show(BaseFragment childFragment, FragmentManager fm, String title) {
        ContainerDialogFragment fragment = new ContainerDialogFragment();
        fragment._childFragment = childFragment;
        fragment._title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        fragment.myShow(fm, null);
        return fragment;
    }

    @Override
    protected void initView() {
        if (_childFragment != null) {
            FragmentUtil.addFragment(getChildFragmentManager(), R.id.container, _childFragment, null);
        }
        // The field takes priority over arguments. After recreation it is null and the saved
        // argument is used, and a null title is passed to setTitle unchanged.
        if (_title == null && getArguments() != null) {
            _title = getArguments().getString("title");
        }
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
