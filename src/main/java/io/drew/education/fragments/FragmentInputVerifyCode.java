/*
 * Runs the verification-code step of the password change for the phone number handed in through
 * create. initView shows the number, wires the code input and the voice-code link, and keeps
 * btn_next enabled only while the input holds text. The next button posts the typed code to
 * verifySMSCode. On success, onVerifySucc posts an EventBus event that carries a PhoneData and
 * asks the host to move to the new-password step. A voice-code request starts a 60-second
 * countdown in tv_voice_tip, and onDestroyView cancels that timer.
 */
package io.drew.education.fragments;

import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.CommonUtil;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.BusinessException;
import io.drew.base.network.CommonCallback;
import io.drew.base.network.NetworkExceptionBase;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.logic.LoginMan;
import io.drew.education.model.PhoneData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.ServerUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.view.InputCodeView;

import org.greenrobot.eventbus.EventBus;

public class FragmentInputVerifyCode extends BaseFragment {
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.input_code_view)
    InputCodeView inputCodeView;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.tv_voice_tip)
    TextView tv_voice_tip;

    /**
     * Holds the countdown from the latest successful voice-code request; it stays null until then
     * and is reset to null in onDestroyView.
     */
    private CountDownTimer countDownTimer_voice;

    /**
     * Holds the area code: it is shown after a plus sign, sent as "areaCode" in toNextStep and
     * copied into PhoneData.areaCode.
     */
    protected int code;
    protected String phone;


    /**
     * Assigns the fields directly on the new instance; initView reads them, so they must be set
     * before the fragment's view is built.
     */
    public static FragmentInputVerifyCode create(int code, String phone) {
        FragmentInputVerifyCode fragment = new FragmentInputVerifyCode();
        fragment.code = code;
        fragment.phone = phone;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_input_verify_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The second argument is built by String.format, so code 86 and phone "5551234" give "+86
        // 5551234".
        LocaleUtil.setHtmlLocaleString(tv_des, R.string.verify_send_to1, null,
                String.format("+%d %s", code, phone));

        // The tag passed to the span callback is ignored, so any link in the string triggers a
        // voice-code request.
        LocaleUtil.setHtmlLocaleString(tv_voice_tip, R.string.code_error_2, new LocaleUtil.IOnClickSpan() {
            @Override
            public void onClick(String tag) {
                //获取语音验证码
                getVoiceCode();
            }
        });

        inputCodeView.onClickGetCode = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps caught by ClickUtils are dropped, so the countdown and the SMS
                // request start at most once per accepted tap.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // The countdown starts before the request is sent, and no reply is handled here.
                getVerificationCode();
            }
        };
        // Runs after each text change in the code input so that btn_next follows what has been
        // typed.
        inputCodeView.afterTextChanged = new Runnable() {
            @Override
            public void run() {
                updateBtn();
            }
        };
        inputCodeView.requestCode();
        // Sets the starting state of btn_next, which is disabled while the input is still empty.
        updateBtn();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The focus taken here on every start is given back in onStop, so the two calls stay
        // paired.
        inputCodeView.requestCodeFocus();
    }


    @OnClick({R.id.btn_next})
    protected void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_next) {
            toNextStep();
        }
    }

    private void getVerificationCode() {
        // Sixty is passed as the countdown length for the get-code control inside InputCodeView.
        inputCodeView.setCountdownTimer(60);

        LoginMan.getIntance().sendGetVerifyCodeRequest(code, phone);
    }

    protected void toNextStep() {
        // The loading dialog is cancelled on both the success and the failure callback.
        DialogHelper.showLoadingDialog();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("areaCode", code);
        map.put("phone", phone);
        map.put("code", inputCodeView.getInputVerifyCode());
        // The same TOKEN_KEY_MODIFY_PASS constant goes with every verify request made by this
        // fragment.
        map.put("tokenKey", ConfigConstant.TOKEN_KEY_MODIFY_PASS);
        RetrofitUtil.getAppService().verifySMSCode(RetrofitUtil.convertMapToRequestBody(map))
                .enqueue(new CommonCallback<>(new CommonCallback.CommonCallbackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean bool, String string) {
                DialogHelper.cancelLoadingDialog();
                // A true result passes the response string on as the verify token; false means the
                // code was rejected, and the user is told with a toast.
                if (bool) {
                    onVerifySucc(string);
                } else {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.verify_code_err));
                }
            }

            @Override
            public void onFailure(NetworkExceptionBase error) {
                //处理断网情况
                RetrofitUtil.checkNetworkException(error);
                DialogHelper.cancelLoadingDialog();
                if (error instanceof BusinessException) {
                    DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.warm_prompt), error.getMessage());
                }
            }

        }));
    }

    /**
     * 验证成功时调用
     */
    protected void onVerifySucc(String token) {
        // FragmentModifyPass.receiveEvent handles this event code and builds the new-password
        // fragment from the PhoneData attached below.
        MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_PASS_CHANGE_TO_STEP);
        messageEvent.setIntMessage(FragmentModifyPass.STEP_INPUT_NEW_PASS);
        PhoneData phoneData = new PhoneData();
        phoneData.areaCode = code;
        phoneData.phoneNumber = phone;
        phoneData.verifyToken = token;
        phoneData.code =inputCodeView.getInputVerifyCode();
        messageEvent.setObjectMessage(phoneData);
        EventBus.getDefault().post(messageEvent);
    }

    protected void updateBtn() {
        // Any non-empty input enables the button, whitespace included; length and format are left
        // to the server.
        if (inputCodeView.getInputVerifyCode().isEmpty()) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }


    private void getVoiceCode() {
        // The request sends the code field, the phone number and platform 1.
        ArrayMap<String, Object> params = new ArrayMap<>(3);
        params.put("code", code);
        params.put("phone", phone);
        params.put("platform", 1);

        RetrofitUtil.getAppService().getVoiceCode(RetrofitUtil.convertMapToRequestBody(params))
                .enqueue(new CommonCallback<>(new CommonCallback.CommonCallbackListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSuccess, String resultObject) {
                        // The params are logged only after a success, and a 60-second timer then
                        // ticks once per second.
                        if (CommonUtil.isTrue(isSuccess)) {
                            AliyunLogHelper.getInstance().uploadCommonLog("getVoiceCode", params);
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.voice_code_sended));
                            // The countdown text replaces the clickable link until onFinish puts
                            // the link back. A new success overwrites the field without cancelling
                            // the earlier timer.
                            countDownTimer_voice = new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Integer division truncates the seconds, so 45,999 ms shows
                                    // 45.
                                    tv_voice_tip.setText(LocaleUtil.getTranslate(R.string.code_error_1, millisUntilFinished / 1000));
                                }

                                @Override
                                public void onFinish() {
                                    LocaleUtil.setHtmlLocaleString(tv_voice_tip, R.string.code_error_2, new LocaleUtil.IOnClickSpan() {
                                        @Override
                                        public void onClick(String tag) {
                                            //获取语音验证码
                                            getVoiceCode();
                                        }
                                    });
                                }
                            }.start();
                        } else {
                            // A false result gets an error toast and an error log with the same
                            // params.
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.code_error_4));
                            AliyunLogHelper.getInstance().uploadErrorLog("getVoiceCode", "result is null", params);
                        }
                    }

                    @Override
                    public void onFailure(NetworkExceptionBase exception) {
                        // Every failure moves ServerUtil to its next server URL before the toast
                        // shows the exception message.
                        ServerUtil.changeNextServerUrl();
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.code_error_3, exception.getMessage()));
                    }
                }));

    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks and onFinish from writing to tv_voice_tip after the view is gone.
        if (countDownTimer_voice != null) {
            countDownTimer_voice.cancel();
            countDownTimer_voice = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Gives back the focus taken in onStart before the superclass stops.
        inputCodeView.releaseCodeFocus();
        super.onStop();
    }
}
