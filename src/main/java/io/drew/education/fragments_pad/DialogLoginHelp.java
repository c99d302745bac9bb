/*
 * Hosts FragmentLoginHelp as a child inside a dialog that uses the shared container layout and the
 * mdialog style. initView hides the action bar and creates the child. It gives the child a close
 * listener that dismisses this dialog, then adds it to frameLayout_container, so the child closes
 * its host only through that listener.
 */
package io.drew.education.fragments_pad;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.fragments.FragmentLoginHelp;
import io.drew.education.interfaces.ICloseParentListener;

public class DialogLoginHelp extends BaseDialogFragment {

    FragmentLoginHelp fragmentLoginHelp;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dialog_container;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        fragmentLoginHelp = new FragmentLoginHelp();
        fragmentLoginHelp.closeParentListener = new ICloseParentListener() {
            @Override
            public void close() {
                DialogLoginHelp.this.dismiss();
            }
        };
        FragmentUtil.addFragment(getChildFragmentManager(), R.id.frameLayout_container, fragmentLoginHelp,
                null);
    }

    @Override
    protected int getDialogStyleResId() {
        return R.style.mdialog;
    }

    @Override
    protected int getScreenType() {
        return 4;
    }
}
