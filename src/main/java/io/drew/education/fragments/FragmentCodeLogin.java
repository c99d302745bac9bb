/*
 * Runs a two-step login by phone number and verification code. Typing a phone number enables Next.
 * clickNext checks the number, asking for confirmation if it is invalid, then switches to the code
 * step and requests an SMS code through LoginMan; a link in the tip can also request a voice code,
 * which starts a 60-second countdown. login() posts the phone, code, area code and device details,
 * and stores the returned AuthInfo. The voice countdown timer is shared by getVoiceCode,
 * showVerifyCodeUI and onDestroyView, which cancel it before its ticks can write to a view that
 * has been reset or released.
 */
package io.drew.education.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import io.drew.base.CommonUtil;
import io.drew.base.ToastManager;
import io.drew.base.network.BusinessException;
import io.drew.base.network.CommonCallback;
import io.drew.base.network.NetworkExceptionBase;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.logic.LoginMan;
import io.drew.education.logic.UserMan;
import io.drew.education.logic.channel.ChannelMan;
import io.drew.education.model.PhoneData;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ErrorCodes;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.OAIDHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.ServerUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.view.InputCodeView;
import io.drew.education.view.InputPhoneView;

/**
 * 验证码登录
 */
public class FragmentCodeLogin extends BaseFragment {
    @BindView(R.id.input_phone_view)
    protected InputPhoneView inputPhoneView;
    @BindView(R.id.btn_next)
    protected TextView btn_next;
    @BindView(R.id.btn_login)
    protected TextView btn_login;
    /**
     * 语音验证码显示
     */
    @BindView(R.id.tv_voice_tip)
    protected TextView tv_voice_tip;
    @BindView(R.id.ll_verify)
    protected InputCodeView inputVerifyCode;

    /**
     * 语音验证码倒计时
     */
    private CountDownTimer countDownTimer_voice;

    /**
     * The area code is stored in the arguments and read back in initData, which calls
     * getArguments() without a null check, so build this fragment through this method.
     */
    public static FragmentCodeLogin create(int areaCode) {
        FragmentCodeLogin fragment = new FragmentCodeLogin();
        Bundle bundle = new Bundle();
        bundle.putInt("areaCode", areaCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_code_login();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so the phone view would get area code 0.
        int areaCode = bundle.getInt("areaCode");
        inputPhoneView.setAreaCode(areaCode);
    }

    @Override
    protected void initView() {
        // Any edit to the phone number returns the screen to the phone step, so a code requested
        // for an old number cannot be submitted with a new one.
        inputPhoneView.afterTextChanged = new Runnable() {
            @Override
            public void run() {
                hideVerifyCodeUI();
                enableNext();
            }
        };

        // The keyboard's editor action behaves like tapping Next, and the typed number is logged
        // as well.
        inputPhoneView.onEditorAction = new Runnable() {
            @Override
            public void run() {
                clickNext();

                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("inputPhone", inputPhoneView.getInputPhone());
                AliyunLogHelper.getInstance().uploadCommonLog("login", "nextStep", params);
            }
        };
        // Next starts disabled; enableNext turns it on once the phone field has any text.
        btn_next.setEnabled(false);

        inputVerifyCode.afterTextChanged = new Runnable() {
            @Override
            public void run() {
                enableLogin();
            }
        };
        // The code view's own "get code" button requests a fresh SMS code and restarts its
        // 60-second countdown.
        inputVerifyCode.onClickGetCode = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerificationCode();
            }
        };

        // The tip holds an HTML link whose click requests a voice code instead of an SMS.
        LocaleUtil.setHtmlLocaleString(tv_voice_tip, R.string.code_error_2, new LocaleUtil.IOnClickSpan() {
            @Override
            public void onClick(String url) {
                getVoiceCode();
            }
        });

        // The fragment always opens on the phone-entry step.
        hideVerifyCodeUI();
    }

    public void requestPhoneFocus() {
        inputPhoneView.requestInputFocus();
    }

    /**
     * 手机号数据
     */
    public PhoneData getPhoneData() {
        // A new PhoneData is built on each call from the current inputs, so later edits do not
        // change a returned object.
        PhoneData phoneData = new PhoneData();
        phoneData.phoneNumber = inputPhoneView.getInputPhone();
        phoneData.areaCode = inputPhoneView.getAreaCode();

        return phoneData;
    }

    /**
     * phoneData must not be null; the number is set before the area code.
     */
    public void setPhoneData(PhoneData phoneData) {
        inputPhoneView.setInputPhone(phoneData.phoneNumber);
        inputPhoneView.setAreaCode(phoneData.areaCode);
    }

    protected void clickNext() {
        // An empty number stops here with a toast, so no validation dialog and no request follow.
        if (TextUtils.isEmpty(inputPhoneView.getInputPhone())) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.input_phone_first));
            return;
        }

        // A result of 0 means the number is valid; any other value is an error code that
        // ErrorCodes.getPhoneError turns into the text of the warning dialog.
        int phoneRes = CommonUtil.isValidPhoneNumber(inputPhoneView.getInputPhone(), inputPhoneView.getAreaCode());
        if (phoneRes == 0) {
            showVerifyCodeUI();
            getVerificationCode();
        } else {     //  无效电话
            // "Continue" goes ahead with the number despite the warning: it shows the code step,
            // requests the code and logs that the check was overridden.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  继续
                    showVerifyCodeUI();
                    getVerificationCode();

                    ArrayMap<String, Object> params = new ArrayMap<String, Object>();
                    params.put("inputPhone", inputPhoneView.getInputPhone());
                    params.put("code", inputPhoneView.getAreaCode());
                    AliyunLogHelper.getInstance().uploadCommonLog("login_verify_fail", params);
                }
            };

            // "Rewrite" only logs the cancel; the screen stays on the phone step so the number can
            // be edited.
            View.OnClickListener listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  重写
                    ArrayMap<String, Object> params = new ArrayMap<String, Object>();
                    params.put("inputPhone", inputPhoneView.getInputPhone());
                    params.put("code", inputPhoneView.getAreaCode());
                    AliyunLogHelper.getInstance().uploadCommonLog("login_verify_fail_cancel", params);
                }
            };
            String error = ErrorCodes.getPhoneError(phoneRes);
            String msg = LocaleUtil.getTranslate(R.string.phone_number_warn, error);
            // Buttons are passed in the order rewrite and then continue, paired with listener2 and
            // then listener.
            DialogHelper.showCommonDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
                    msg,
                    StringUtil.getTranslate(R.string.rewrite), StringUtil.getTranslate(R.string.continue1),
                    listener2, listener);
        }
    }

    public void setAreaCode(int areaCode) {
        // This null check lets callers set the area code before the views are bound or after they
        // are cleared.
        if (inputPhoneView != null) {
            inputPhoneView.setAreaCode(areaCode);
        }
    }

    /**
     * Puts the screen in the phone step: the code input and voice tip are hidden, and Next is
     * shown in place of Login.
     */
    public void hideVerifyCodeUI() {
        tv_voice_tip.setVisibility(View.GONE);
        inputVerifyCode.setVisibility(View.GONE);

        btn_next.setVisibility(View.VISIBLE);
        btn_login.setVisibility(View.GONE);
    }

    /**
     * Puts the screen in the code step. The code field is cleared and Login is disabled until
     * enableLogin sees text. Any SMS countdown left over is stopped, so the caller must start a
     * new one after this, as clickNext does.
     */
    public void showVerifyCodeUI() {
        tv_voice_tip.setVisibility(View.VISIBLE);
        inputVerifyCode.setVisibility(View.VISIBLE);

        btn_next.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
        btn_login.setEnabled(false);
        inputVerifyCode.setInputVerifyCode("");
        inputVerifyCode.requestCodeFocus();
        inputVerifyCode.stopCountdownTimer();

        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("inputPhone", inputPhoneView.getInputPhone());
        params.put("code", inputPhoneView.getAreaCode());
        AliyunLogHelper.getInstance().uploadCommonLog("login_next_step", params);
        // The voice tip link is reset here because a running voice countdown replaces its text
        // with plain countdown text.
        LocaleUtil.setHtmlLocaleString(tv_voice_tip, R.string.code_error_2, new LocaleUtil.IOnClickSpan() {
            @Override
            public void onClick(String url) {
                getVoiceCode();
            }
        });

        // The voice timer is cancelled so that its later ticks cannot overwrite the link that was
        // just restored.
        if (countDownTimer_voice != null) {
            countDownTimer_voice.cancel();
            countDownTimer_voice = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the views are released, because its onTick and onFinish
        // write to tv_voice_tip.
        if (countDownTimer_voice != null) {
            countDownTimer_voice.cancel();
            countDownTimer_voice = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取语音验证码
     */
    private void getVoiceCode() {
        // The same map is sent as the request body and reused in the success and error logs.
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("code", inputPhoneView.getAreaCode());
        params.put("phone", inputPhoneView.getInputPhone());
        params.put("platform", 1);
        RetrofitUtil.getAppService().getVoiceCode(RetrofitUtil.convertMapToRequestBody(params))
                .enqueue(new CommonCallback<Boolean>(new CommonCallback.CommonCallbackListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result, String msg) {
                        // Only a result that CommonUtil.isTrue accepts counts as sent; anything
                        // else shows an error toast and is logged.
                        if (CommonUtil.isTrue(result)) {
                            AliyunLogHelper.getInstance().uploadCommonLog("getVoiceCode", params);
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.voice_code_sended));

                            // The countdown runs 60,000 ms and ticks every 1,000 ms; the tip shows
                            // whole seconds by integer division, so 45,300 ms left shows 45.
                            countDownTimer_voice = new CountDownTimer(60 * 1000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tv_voice_tip.setText(LocaleUtil.getTranslate(R.string.code_error_1,
                                            millisUntilFinished / 1000));
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown ends, the clickable link returns so the
                                    // user can ask for another voice code.
                                    LocaleUtil.setHtmlLocaleString(tv_voice_tip, R.string.code_error_2,
                                            new LocaleUtil.IOnClickSpan() {
                                                @Override
                                                public void onClick(String url) {
                                                    getVoiceCode();
                                                }
                                            });
                                }
                            }.start();
                        } else {
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.code_error_4));
                            AliyunLogHelper.getInstance().uploadErrorLog("getVoiceCode", "result is null", params);
                        }
                    }

                    @Override
                    public void onFailure(NetworkExceptionBase networkException) {
                        // On a network failure the app switches to the next server URL, so a retry
                        // goes to another host, and a toast shows the error message.
                        ServerUtil.changeNextServerUrl();
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.code_error_3,
                                networkException.getMessage()));
                    }
                }));
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The toast and the 60-second countdown start before the request is sent; the result of
        // the request is not handled here.
        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.veri_code_send_to));
        inputVerifyCode.setCountdownTimer(60);

        LoginMan.getIntance().sendGetVerifyCodeRequest(inputPhoneView.getAreaCode(),
                inputPhoneView.getInputPhone());
    }

    private void enableNext() {
        // Next is enabled only while the phone field is non-empty.
        if (!TextUtils.isEmpty(inputPhoneView.getInputPhone())) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }

    private void enableLogin() {
        // Login is enabled only while the code field is non-empty.
        if (!TextUtils.isEmpty(inputVerifyCode.getInputVerifyCode())) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @OnClick(value = {R.id.btn_next, R.id.btn_login})
    @Optional
    public void onClick(View v) {
        // A tap that ClickUtils counts as too fast is dropped, with no action and no log.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // Only Next adds the typed number to the params; Login logs its click with an empty map.
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_next:
                clickNext();
                params.put("inputPhone", inputPhoneView.getInputPhone());
                break;
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName(), params);
    }

    private void login() {
        // An empty code stops the login with a toast and an error log, so no request is sent.
        if (TextUtils.isEmpty(inputVerifyCode.getInputVerifyCode())) {
            ToastManager.showShort(StringUtil.getTranslate(R.string.input_code_first));
            AliyunLogHelper.getInstance().uploadErrorLog("login", "not input verifyCode");
            return;
        }

        Context context = getContext();

        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("phone", inputPhoneView.getInputPhone());
        params.put("code", inputVerifyCode.getInputVerifyCode());
        params.put("areaCode", inputPhoneView.getAreaCode());

        params.put("resolutionRatio", AppUtil.getDeviceResolutionRatio(context));
        // The source value tells tablets apart from phones.
        params.put("source", AppUtil.isPad() ? "android_pad" : "android");
        params.put("systemVersion", "ANDROID_" + AppUtil.getSystemVersion());
        params.put("terminal", AppUtil.getDeviceBrand() + "_" + AppUtil.getSystemModel());
        params.put("timeZone", AppUtil.getTimeZoneId());
        // The platform is 1 unless the channel block below replaces it.
        params.put("platform", 1);

        params.put("regWay", AppUtil.getChannel(context));
        // Only channels that allow it send the hashed IMEI, the hashed device id and the OAID; in
        // that case the platform is replaced by AppUtil.getAppType().
        if (ChannelMan.getChannel().canUploadOAID()) {
            String imei = AppUtil.getIMEIMd5(context);
            String androidId = AppUtil.getDeviceIdMd5(context);
            String oaid = OAIDHelper.getInstance().getOAID();
            params.put("imei", imei);
            params.put("androidId", androidId);
            params.put("oaid", oaid);
            params.put("platform", AppUtil.getAppType());
        }

        RetrofitUtil.getAppService().loginByPhone(RetrofitUtil.convertMapToRequestBody(params))
                .enqueue(new BaseCallback<AuthInfo>(authInfo -> {
                    // A successful call can still return null; then nothing is stored and only an
                    // error is logged.
                    if (authInfo != null) {
                        // The auth info is stored first, and the number is then recorded by the
                        // phone view for later use.
                        UserMan.getInstance().setAuthInfo(authInfo);

                        inputPhoneView.recordPhoneNumbers();

                        AliyunLogHelper.getInstance().uploadCommonLog("logined", params);
                    } else {
                        AliyunLogHelper.getInstance().uploadErrorLog("login", "auth info is null", params);
                    }
                }, throwable -> {
                    // A BusinessException shows its message to the user; any other failure
                    // silently switches the server URL. Both cases are logged.
                    if (throwable instanceof BusinessException) {
                        ToastManager.showDiyShort(throwable.getMessage());
                    } else {
                        ServerUtil.changeNextServerUrl();
                    }

                    AliyunLogHelper.getInstance().uploadErrorLog("login", throwable.getMessage(), params);
                }));
    }
}
