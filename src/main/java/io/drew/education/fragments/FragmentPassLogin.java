/*
 * Handles phone-and-password login. Callbacks on both inputs keep the login button enabled only
 * while the number and password are both non-empty. Pressing login checks the number with
 * CommonUtil.isValidPhoneNumber; a nonzero error code opens a dialog that lets the user rewrite or
 * continue anyway, and both choices are logged. The request goes through LoginMan, and on code 0
 * the sent area code, number and password are passed on with the returned AuthInfo. The help and
 * password-reset links open dialogs on pads and activities on other devices.
 */
package io.drew.education.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import io.drew.base.CommonUtil;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.activitys.ActivityLoginHelp;
import io.drew.education.activitys.ActivityModifyPass;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.fragments_pad.DialogLoginHelp;
import io.drew.education.fragments_pad.DialogModifyPass;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.logic.LoginMan;
import io.drew.education.model.PhoneData;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ErrorCodes;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;
import io.drew.education.view.InputPasswordView;
import io.drew.education.view.InputPhoneView;

public class FragmentPassLogin extends BaseFragment {
    @BindView(R.id.input_phone_view)
    InputPhoneView inputPhoneView;
    @BindView(R.id.input_pass_view)
    InputPasswordView inputPasswordView;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.tv_voice_tip)
    TextView tv_voice_tip;
    @BindView(R.id.tv_help)
    TextView tv_help;
    /**
     * Bound from tv_forgot_pass1, which is optional in the layout.
     */
    @BindView(R.id.tv_forgot_pass1)
    TextView tv_forgot_pass;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_pass_login();
    }

    @Override
    protected void initView() {
        // tv_voice_tip and tv_help are optional bindings, so either may be null.
        if (tv_voice_tip != null) {
            // This span applies the fast-click guard and picks dialog or activity by device type
            // in toHelp; the tv_help span below always opens the dialog.
            LocaleUtil.setHtmlLocaleString(tv_voice_tip, R.string.login_issue_help, new LocaleUtil.IOnClickSpan() {
                @Override
                public void onClick(String key) {
                    if (ClickUtils.isFastClick(tv_voice_tip)) {
                        return;
                    }

                    toHelp();
                }
            });
        }
        if (tv_help != null) {
            LocaleUtil.setHtmlLocaleString(tv_help, R.string.login_issue_help, new LocaleUtil.IOnClickSpan() {
                @Override
                public void onClick(String key) {
                    new DialogLoginHelp().myShow(getChildFragmentManager(), null);
                }
            });
        }
        // On phones the forgot-password text gets its string here; on pads the password view's own
        // forgot link, set up below, is used instead.
        if (AppUtil.isPhone()) {
            LocaleUtil.setHtmlLocaleString(tv_forgot_pass, R.string.forget_pass2, null);
        }

        // Changing the number updates the button state and then calls autoFillPassword, a
        // protected method subclasses can override.
        inputPhoneView.afterTextChanged = new Runnable() {
            @Override
            public void run() {
                updateLoginBtn();
                autoFillPassword();
            }
        };

        inputPasswordView.afterTextChanged = new Runnable() {
            @Override
            public void run() {
                updateLoginBtn();
            }
        };

        if (AppUtil.isPad()) {
            inputPasswordView.showForgotPass();
            inputPasswordView.onClickForgotPassListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    toResetPass();
                }
            };
        }

        // Sets the initial button state, since the afterTextChanged callbacks run only after the
        // text changes.
        updateLoginBtn();
    }


    @Override
    protected void initData() {
    }

    @Optional
    @OnClick({R.id.btn_login, R.id.tv_forgot_pass1})
    protected void onClick(View v) {
        // Ignores a tap that ClickUtils judges too soon after the previous one.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                loginWithPassword();
                break;
            case R.id.tv_forgot_pass1:
                toResetPass();
                break;
        }
    }

    public PhoneData getPhoneData() {
        PhoneData phoneData = new PhoneData();
        phoneData.phoneNumber = inputPhoneView.getInputPhone();
        phoneData.areaCode = inputPhoneView.getAreaCode();
        return phoneData;
    }

    /**
     * The area code is always applied; the number is replaced, and the button and autofill
     * refreshed, only when it differs from the current input.
     */
    public void setPhoneData(PhoneData phoneData) {
        {
            inputPhoneView.setAreaCode(phoneData.areaCode);
            if (!inputPhoneView.getInputPhone().equals(phoneData.phoneNumber)) {
                inputPhoneView.setInputPhone(phoneData.phoneNumber);
                updateLoginBtn();
                autoFillPassword();
            }
        }
    }


    protected void autoFillPassword() {
    }

    protected void loginWithPassword() {
        {
            // An empty number shows a toast and sends nothing.
            if (TextUtils.isEmpty(inputPhoneView.getInputPhone())) {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.input_phone_first));
            } else {
                int errCode = CommonUtil.isValidPhoneNumber(inputPhoneView.getInputPhone(), inputPhoneView.getAreaCode());
                // ErrorCodes.getPhoneError turns errCode into the text inserted into the dialog
                // message.
                if (errCode != 0) {// 号码有问题
                    // Continue: sends the request despite the failed check and logs
                    // login_verify_fail with the entered number and area code.
                    View.OnClickListener confirm = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginWithPasswordRequest();
                            ArrayMap<String, Object> param = new ArrayMap<>();
                            param.put("inputPhone", inputPhoneView.getInputPhone());
                            param.put("code", inputPhoneView.getAreaCode());
                            AliyunLogHelper.getInstance().uploadCommonLog("login_verify_fail", param);
                        }
                    };
                    // Rewrite: sends no request and only logs login_verify_fail_cancel with the
                    // same parameters.
                    View.OnClickListener cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayMap<String, Object> param = new ArrayMap<>();
                            param.put("inputPhone", inputPhoneView.getInputPhone());
                            param.put("code", inputPhoneView.getAreaCode());
                            AliyunLogHelper.getInstance().uploadCommonLog("login_verify_fail_cancel", param);
                        }
                    };
                    String phoneError = ErrorCodes.getPhoneError(errCode);
                    // Button texts and listeners pair up in order: rewrite goes with cancel,
                    // continue goes with confirm.
                    DialogHelper.showCommonDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
                            LocaleUtil.getTranslate(R.string.pass_login_errtip, phoneError), StringUtil.getTranslate(R.string.rewrite), StringUtil.getTranslate(R.string.continue1), cancel, confirm);
                } else {//号码格式OK，继续
                    loginWithPasswordRequest();
                }
            }
        }
    }

    protected void loginWithPasswordRequest() {
        // Inputs are captured in final locals so the success callback records exactly the values
        // that were sent, even if the fields are edited while the request is pending.
        final int areaCode = inputPhoneView.getAreaCode();
        final String phone = inputPhoneView.getInputPhone();
        final String password = inputPasswordView.getInputPassword();

        LoginMan.getIntance().sendLoginWithPasswordRequest(areaCode, phone, password, new ICommonResultCallback() {
            @Override
            public void onResult(final int code, String msg, Object object) {
                // Only success is handled in this callback; a nonzero code leads to no action
                // here.
                if (code == 0) {
                    PhoneData phoneData = new PhoneData();
                    phoneData.areaCode = areaCode;
                    phoneData.phoneNumber = phone;
                    phoneData.password = password;

                    LoginMan.getIntance().checkInitPassNotice((AuthInfo) object, phoneData);
                }
            }
        });
    }

    //前往重置密码
    protected void toResetPass() {
        if (AppUtil.isPad()) {
            // Both branches pass step 1 and the current phone data, to the dialog or as the extras
            // "args" and "step" on the activity intent.
            DialogModifyPass.create(1, getPhoneData()).myShow(getChildFragmentManager(), null);
        } else {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityModifyPass.class);
            intent.putExtra("args", getPhoneData());
            intent.putExtra("step", 1);
            startActivity(intent);
        }
        // Hides the soft keyboard in both branches.
        SoftKeyBoardListener.hideInput(inputPasswordView);
    }

    protected void toHelp() {
        if (AppUtil.isPad()) {
            new DialogLoginHelp().myShow(getChildFragmentManager(), null);
        } else {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLoginHelp.class);
            startActivity(intent);
        }
    }

    //更新登陆按钮状态，为空为灰
    protected void updateLoginBtn() {
        // Example: a typed number with an empty password makes the first check true, so the button
        // is disabled.
        if (inputPasswordView.getInputPassword().isEmpty() ||
                inputPhoneView.getInputPhone().isEmpty()) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }
    }
}
