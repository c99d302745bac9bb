/*
 * Shows the lecture list inside a dialog. initView sets the action bar title, removes any earlier
 * MyLecturesFragment, and adds a new one to the container flagged as hosted in a dialog. That
 * child's back listener dismisses this dialog, so its back button closes the whole dialog rather
 * than navigating inside it.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.interfaces.OnFragmentBackClickedListener;
import io.drew.education.util.StringUtil;

public class MyLecturesDialogFragment extends BaseDialogFragment {

    private MyLecturesFragment fragment;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.my_all_lectures));
        // Any child left from an earlier initView is taken out first, so the container never holds
        // two lecture lists at once.
        FragmentUtil.removeFragment(getChildFragmentManager(),fragment);
        fragment = new MyLecturesFragment();
        fragment.setInDialogContainer(true);
        // The child calls this from its back button handler, and the dialog closes in response.
        fragment.setOnFragmentBackClickedListener(new OnFragmentBackClickedListener() {
            @Override
            public void onFragmentBackClicked(Fragment fragment, View v) {
                dismiss();
            }
        });
        FragmentUtil.addFragment(getChildFragmentManager(),R.id.frameLayout_container,fragment,null);
    }

    @Override
    protected int getScreenType() {
        return 5;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dialog_container;
    }
}
