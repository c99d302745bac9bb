/*
 * Hosts the password-change steps in a child container, one step fragment at a time, each added to
 * the child back stack. Steps are switched by EB_PASS_CHANGE_TO_STEP events, whose int message
 * picks the step and whose object message carries a PhoneData. EB_PASS_CHANGED closes the parent.
 * The back control pops one step, or closes the parent when only one is left.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.interfaces.ICloseParentListener;
import io.drew.education.model.PhoneData;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.SoftKeyBoardListener;

/**
 * description：修改密码界面
 */
public class FragmentModifyPass extends BaseFragment {
    /**
     * These values are matched in toStep; any other step value adds no fragment and leaves the
     * back stack as it was.
     */
    public static final int STEP_INPUT_PHONE = 1;//输入手机号
    public static final int STEP_INPUT_VERIFY_CODE = 2;//输入验证码
    public static final int STEP_INPUT_OLD_PASS = 3;//输入旧密码
    public static final int STEP_INPUT_NEW_PASS = 4;//输入新密码

    @BindView(R.id.rl_top)
    View rl_top;
    @BindView(R.id.relay_back)
    View relay_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_close)
    View iv_close;//平板关闭按钮
    @BindView(R.id.line)
    View line;

    /**
     * Set by the host and called for EB_PASS_CHANGED, iv_close, and back on the last step; while
     * it is null those actions do nothing.
     */
    public ICloseParentListener closeParentListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_modify_pass;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // On phones the tablet close button, the divider line and the title are hidden.
        if(AppUtil.isPhone()){
            iv_close.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void receiveEvent(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case ConfigConstant.EB_PASS_CHANGE_TO_STEP:
                // The stack is cleared only when the event carries a non-null string message; the
                // object message is passed through as the step's extra.
                toStep(messageEvent.getIntMessage(), messageEvent.getMessage() != null,
                        messageEvent.getObjectMessage());
                break;
            case ConfigConstant.EB_PASS_CHANGED:
                if (closeParentListener != null) {
                    closeParentListener.close();
                }
                break;
        }
    }

    /**
     * 切换到指定的步骤
     */
    public void toStep(int step, boolean clearToFirst, Object extra) {
        FragmentManager manager = getChildFragmentManager();
        // With clearToFirst, every entry is popped, the first one included, so the new step
        // becomes the only entry.
        if (clearToFirst) {
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        BaseFragment f = null;
        switch (step) {
            case STEP_INPUT_PHONE:
                // Steps 1, 2 and 4 cast extra to PhoneData, so a wrong type throws
                // ClassCastException and a null extra throws NullPointerException when its fields
                // are read.
                PhoneData phoneData = (PhoneData) extra;
                f = FragmentInputPhone.create(phoneData.areaCode, phoneData.phoneNumber);
                break;
            case STEP_INPUT_VERIFY_CODE:
                PhoneData phoneData1 = (PhoneData) extra;
                f = FragmentInputVerifyCode.create(phoneData1.areaCode, phoneData1.phoneNumber);
                break;
            case STEP_INPUT_OLD_PASS:
                // The old-password step needs no extra, and its extra is ignored.
                f = new FragmentInputOldPass();
                break;
            case STEP_INPUT_NEW_PASS:
                PhoneData phoneData2 = (PhoneData) extra;
                f = FragmentInputNewPass.create(phoneData2);
                break;
        }
        if (f != null) {
            // Every step is pushed onto the back stack, so the entry count equals the number of
            // steps shown, and the relay_back branch relies on that.
            fragmentTransaction.replace(R.id.frameLayout_container, f);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true is what turns on delivery of EventBus events to receiveEvent.
        return true;
    }



    @OnClick({R.id.relay_back,R.id.iv_close})
    protected void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()){
            case R.id.iv_close:
                if (closeParentListener != null) {
                    closeParentListener.close();
                }
                break;
            case R.id.relay_back:
                FragmentManager fm = getChildFragmentManager();
                // With more than one step, back pops to the previous one. With one or none it
                // closes the parent, which keeps the container from being emptied.
                if (fm.getBackStackEntryCount() > 1) {
                    fm.popBackStack();
                } else {
                    if (closeParentListener != null) {
                        closeParentListener.close();
                    }
                }
                break;
        }
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            SoftKeyBoardListener.hideSoftKeyBoardDialog(getActivity());
        }
        super.onStop();
    }
}
