/*
 * Base for dialogs that open from the bottom of the screen, or from the bottom-right corner on
 * tablets. Subclasses supply getSize, and onResume writes that size into the dialog window's
 * attributes. initData looks up the container that subclasses fill with their content.
 */
package io.drew.education.fragments;

import android.util.Size;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import io.drew.education.R;
import io.drew.education.fragments_pad.BaseDialogFragment;
import io.drew.education.util.AppUtil;

public abstract class DialogFragmentBottomBase extends BaseDialogFragment {

    protected FrameLayout frameLayout_container;

    @Override
    protected int getScreenType() {
        // Tablets get type 5 and every other device type 4.
        if (AppUtil.isPad())
            return 5;
        else
            return 4;
    }

    @Override
    protected void initData() {
        frameLayout_container = view.findViewById(R.id.frameLayout_container);
    }

    protected abstract Size getSize();

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Size size = getSize();
        // A negative dimension leaves the window's current value in place. For example, Size(-1,
        // 400) changes only the height.
        if (size.getWidth() >= 0)
            lp.width = size.getWidth();
        if (size.getHeight() >= 0)
            lp.height = size.getHeight();
        // Runs after the size edits. Window.setGravity re-dispatches the attribute object, so the
        // width and height written into it above take effect together with the gravity.
        window.setGravity(getGravity());
    }

    public int getGravity() {
        if (AppUtil.isPad()) {
            return Gravity.RIGHT | Gravity.BOTTOM;
        } else {
            return Gravity.BOTTOM;
        }
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getDialogStyleResId() {
        return R.style.mdialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bottom;
    }

    @Override
    protected boolean isActionBarBelowStatusBar() {
        return false;
    }
}
