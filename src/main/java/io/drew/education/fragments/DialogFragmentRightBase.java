/*
 * Base for dialogs that slide in at the end edge as a side panel. Subclasses supply getSize, and
 * onResume writes it into the dialog window's attributes before setting the gravity. initData
 * looks up the container that subclasses inflate their content into.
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

public abstract class DialogFragmentRightBase extends BaseDialogFragment {

    protected FrameLayout frameLayout_container;

    @Override
    protected int getScreenType() {
        // Tablets get type 5 and every other device type 4.
        if(AppUtil.isPad())
            return 5;
        else
            return 4;
    }

    @Override
    protected void initData() {
        frameLayout_container=view.findViewById(R.id.frameLayout_container);
    }

    protected abstract Size getSize();

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Size size=getSize();
        // A negative width keeps the window's current width. A negative height, unlike width, is
        // replaced with -1, which is MATCH_PARENT, so the panel then spans the full height.
        if(size.getWidth()>=0)
            lp.width = size.getWidth();
        if(size.getHeight()>=0) {
            lp.height = size.getHeight();
        }else
            lp.height=-1;
        // Called after the size is written; Window.setGravity re-dispatches the same attribute
        // object, which applies both.
        window.setGravity(getGravity());
    }

    public int getGravity(){return Gravity.END;}

    @Override
    protected boolean transparentStatusBar() {
        return true;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }



    @Override
    protected int getDialogStyleResId() {
        return R.style.MyDialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_right;
    }



    @Override
    protected boolean isActionBarBelowStatusBar() {
        return false;
    }



}
