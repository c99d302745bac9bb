/*
 * Hosts FragmentModifyPass in a dialog and can open it at a later step. Callers use create to set
 * initStep and initArgs before the dialog is shown. initView then builds the child and schedules
 * the jump to that step. It also wires the child's close listener to dismiss this dialog and adds
 * the child to the container.
 */
package io.drew.education.fragments_pad;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.fragments.FragmentModifyPass;
import io.drew.education.interfaces.ICloseParentListener;

public class DialogModifyPass extends BaseDialogFragment {
    FragmentModifyPass fragmentModifyPass;
    protected int initStep;
    protected Object initArgs;


    public static DialogModifyPass create(int step, Object initArgs) {
        DialogModifyPass dialogModifyPass = new DialogModifyPass();
        dialogModifyPass.initStep = step;
        dialogModifyPass.initArgs = initArgs;
        return dialogModifyPass;
    }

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
        fragmentModifyPass = new FragmentModifyPass();
        // A step of 0 leaves the child on its own first step; any other value is forwarded
        // together with initArgs.
        if (initStep != 0) {
            // Posting to the container defers toStep to a later main-thread message, so it runs
            // after the addFragment call below rather than on a fragment that has not been added
            // yet.
            view.findViewById(R.id.frameLayout_container).post(new Runnable() {
                @Override
                public void run() {
                    fragmentModifyPass.toStep(initStep, false, initArgs);
                }
            });
        }
        fragmentModifyPass.closeParentListener = new ICloseParentListener() {
            @Override
            public void close() {
                DialogModifyPass.this.dismiss();
            }
        };
        FragmentUtil.addFragment(getChildFragmentManager(), R.id.frameLayout_container, fragmentModifyPass,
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
