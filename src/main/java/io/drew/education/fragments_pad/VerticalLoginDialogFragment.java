/*
 * Hosts the login flow as a dialog that ignores taps outside it. initView embeds a
 * VerticalLoginFragment built from the stored reason, sets the window width, uploads a log of the
 * window and screen sizes, and then applies the width. Back presses go to the embedded fragment.
 * The dialog closes itself when an EB_LOGIN or EB_CLOSE_LOGIN event arrives on the event bus. Both
 * dismiss and onDestroyView clear UserMan's login-dialog-showing flag, so the flag resets whether
 * the dialog is dismissed directly or its view is torn down.
 */
package io.drew.education.fragments_pad;

import android.util.ArrayMap;
import android.view.WindowManager;

import io.drew.base.event.MessageEvent;
import io.drew.base.utils.FragmentUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.fragments.VerticalLoginFragment;
import io.drew.education.logic.UserMan;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.ViewUtil;

/**
 * 登录页面
 */
public class VerticalLoginDialogFragment extends BaseDialogFragment {

    /**
     * Read only in initView, where it is handed to the embedded login fragment.
     */
    private String reason; //登录原因
    private VerticalLoginFragment verticalLoginFragment;

    /**
     * Leaves reason null, and that null is passed on to the VerticalLoginFragment in initView.
     */
    public VerticalLoginDialogFragment() {
    }

    public VerticalLoginDialogFragment(String reason) {
        this.reason = reason;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getDialogStyle() {
        return 0;
    }

    @Override
    protected int getDialogStyleResId() {
        return R.style.mdialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dialog_container;
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    @Override
    protected void initView(){
        hideActionBar();
        // onBackPress dereferences this field, so initView must have run before a back press
        // reaches the dialog.
        verticalLoginFragment = new VerticalLoginFragment(reason);
        FragmentUtil.addFragment(getChildFragmentManager(), R.id.frameLayout_container, verticalLoginFragment ,null);
        // Only the width is changed, so the logged height is whatever the window attributes
        // already held.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ViewUtil.pt2px(600);
        ArrayMap<String, String> extra=new ArrayMap<>();
        extra.put("width",""+attributes.width);
        extra.put("height",""+attributes.height);
        extra.put("screenWidth",""+ EduApplication.instance.width_screen);
        extra.put("screenHeight",""+ EduApplication.instance.height_screen);
        // The log is sent before setAttributes, so it reports the computed width rather than a
        // measured one.
        AliyunLogHelper.getInstance().uploadCommonLog("login",extra);
        // Writing the attributes back to the window is what applies the new width.
        getDialog().getWindow().setAttributes(attributes);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean onBackPress() {
        // Always returns true, so back never closes the dialog directly; the embedded fragment
        // decides which step to return to.
        verticalLoginFragment.backToLastStep();
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared after the base dismiss, and the soft keyboard is hidden so it does
        // not stay up once the login form is gone.
        UserMan.getInstance().setLoginDialogShowing(false);
        SoftKeyBoardListener.hideInput(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag again for teardown paths that do not go through dismiss.
        UserMan.getInstance().setLoginDialogShowing(false);
    }

    @Override
    public void onEventBusMessage(MessageEvent event) {
        int code = event.getCode();
        switch (code) {
            case ConfigConstant.EB_LOGIN:
            case ConfigConstant.EB_CLOSE_LOGIN:
                // Dismisses only while the fragment is attached to an activity, since the bus
                // event can arrive when it is not.
                if (isAdded()) {
                    dismiss();
                }
                break;
        }
    }
}
