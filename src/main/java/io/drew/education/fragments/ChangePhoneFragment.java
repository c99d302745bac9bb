/*
 * Runs a two-step phone-number change in a dialog fragment: the user first proves the current
 * number with an SMS code, then enters and proves a new number. Text watchers copy the two inputs
 * into the phone and code fields and switch the buttons on or off, while onClick sends taps either
 * to the code requests or to one of the two check calls. The token returned by checkOldPhone is
 * stored in token_step1. That switches the view to the new-number form and makes the next check
 * tap call checkNewPhone with the token. On success the new number is saved to preferences and to
 * the in-memory user, an event is posted, and the screen closes.
 */
package io.drew.education.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.ChooseCountryDialog;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.fragments_pad.BaseDialogFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.Country;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneFragment extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.et_phone)
    protected EditText et_phone;
    @BindView(R.id.et_code)
    protected EditText et_code;
    @BindView(R.id.tv_getCode)
    protected TextView tv_getCode;
    @BindView(R.id.tv_area)
    protected TextView tv_area;
    @BindView(R.id.btn_code_check)
    protected Button btn_code_check;
    @BindView(R.id.btn_send_code)
    protected Button btn_send_code;
    @BindView(R.id.line_phone)
    protected LinearLayout line_phone;
    @BindView(R.id.line_code)
    protected LinearLayout line_code;
    @BindView(R.id.tv_phone)
    protected TextView tv_phone;
    @BindView(R.id.tv_voice_code_title)
    protected TextView tv_voice_code_title;
    @BindView(R.id.tv_tip)
    protected TextView tv_tip;
    /**
     * Countdown on the get-code link after an SMS code is sent; it is kept so toStep2 and
     * onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown on the voice-code line after a voice code is requested; it is cancelled at the
     * same points as countDownTimer.
     */
    private CountDownTimer countDownTimer_voice;
    private List<Country> countries;
    /**
     * Country calling code sent with every request; it starts at 86 and is replaced by the
     * logged-in user's stored code or by the country dialog's choice.
     */
    private int areaCode = 86;
    /**
     * Current contents of et_phone, copied by its text watcher; the requests read this field, not
     * the view.
     */
    private String phone;
    /**
     * Current contents of et_code, copied by its watcher and sent untrimmed as smsCode, while the
     * empty checks look at the trimmed view text.
     */
    private String code;
    /**
     * Null until the old number is verified. Once it is set, the check button goes to
     * checkNewPhone instead of checkOldPhone, and the value is sent as the token of the second
     * request.
     */
    private String token_step1;
    /**
     * Returned by getScreenType to the base class; it is 4 unless the int constructor supplies
     * another value.
     */
    private int screenType = 4;
    private Bundle bundle;
    private boolean afterLogin = false;

    public ChangePhoneFragment() {
    }

    public ChangePhoneFragment(int screenType) {
        this.screenType = screenType;
    }

    public ChangePhoneFragment(Bundle bundle) {
        // A null bundle leaves bundle null and afterLogin false; otherwise afterLogin takes the
        // bundle's afterLogin boolean.
        if (bundle != null) {
            this.bundle = bundle;
            afterLogin = bundle.getBoolean("afterLogin");
        }
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_changephone();
    }

    @Override
    protected int getScreenType() {
        return screenType;
    }

    @Override
    protected void initData() {
        // Only a positive stored area code replaces the default, so a user record with 0 keeps 86;
        // a stored 852, for example, becomes the code shown and sent.
        if (EduApplication.instance.authInfo != null && EduApplication.instance.authInfo.getUser() != null && EduApplication.instance.authInfo.getUser().getAreaCode() > 0) {
            areaCode = EduApplication.instance.authInfo.getUser().getAreaCode();
        }
    }

    /**
     * 布局初始化
     */
    @Override
    protected void initView() {
        LocaleUtil.setHtmlLocaleString(tv_tip, R.string.change_phone2, new LocaleUtil.IOnClickSpan() {
            @Override
            public void onClick(String href) {
                DialogHelper.callDialog();
            }
        });
        // On phones the back area closes the host activity; on tablets the header title is blanked
        // instead.
        if (!AppUtil.isPad()) {
            relay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            title.setText("");
        }
        // The voice-code line carries a clickable span that requests a voice code for the number
        // currently in phone.
        LocaleUtil.setHtmlLocaleString(tv_voice_code_title, R.string.code_error_2, new LocaleUtil.IOnClickSpan() {
            @Override
            public void onClick(String href) {
                getVoiceCode();
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // Every edit, including the setText calls in initView and toStep2, refreshes phone
                // and the send button state.
                phone = et.toString();
                enableCode();
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // Every edit likewise refreshes code and the check button, so clearing et_code
                // disables checking.
                code = et.toString();
                enableCheck();
            }
        });
        // The send button starts unclickable, but the setText below runs through the watcher, so a
        // non-empty stored number makes it clickable again before the user types.
        btn_send_code.setClickable(false);
        // Prefills the current number that step one verifies; authInfo and its user must be
        // non-null at this point.
        et_phone.setText(EduApplication.instance.authInfo.getUser().getPhone());
        tv_area.setText("+" + areaCode);
    }

    /**
     * 点击事件
     */
    @OnClick({
            R.id.btn_code_check, R.id.btn_send_code, R.id.tv_getCode, R.id.tv_area
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // The country picker's choice updates both the field and the label; choosing 44, for
            // example, shows +44.
            case R.id.tv_area:
                new ChooseCountryDialog(mContext, new ChooseCountryDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(int code) {
                        areaCode = code;
                        tv_area.setText("+" + areaCode);
                    }
                }).show();
                break;
            // The send button and the get-code link both hide the keyboard and then request an SMS
            // code.
            case R.id.btn_send_code:
            case R.id.tv_getCode:
                SoftKeyBoardListener.hideInput(getActivity());
                getVerificationCode();
                break;
            case R.id.btn_code_check:
                SoftKeyBoardListener.hideInput(getActivity());
                // The same button checks the old number first and, once token_step1 is set, the
                // new one.
                if (token_step1 == null) {
                    checkOldPhone();
                } else {
                    checkNewPhone();
                }
                break;
            default:
                break;
        }
        // Every tap, handled or not, is logged with its view id and class name after the switch.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    /**
     * Asks for a voice call carrying the code to areaCode and phone, with platform 1. A true reply
     * starts a 60 s countdown that ticks each second on the voice-code line and restores the
     * clickable link when it ends. A false or null reply shows an error toast, and a failed call
     * is only logged.
     */
    final void getVoiceCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", areaCode); //手机号码国际代码
            jsonObject.put("phone", phone);//手机号
            jsonObject.put("platform", 1);//系统类型
        } catch (JSONException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        AppService appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        appService.getVoiceCode(body).enqueue(
                new BaseCallback<Boolean>(aBoolean -> {
                    if (aBoolean != null && aBoolean) {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.voice_code_sended));
                        countDownTimer_voice = new CountDownTimer(60000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // Seconds left come from integer division: 59999 ms shows 59, and
                                // 1000 ms shows 1.
                                tv_voice_code_title.setText(LocaleUtil.getTranslate(R.string.code_error_1, millisUntilFinished / 1000));
                            }

                            public void onFinish() {
                                LocaleUtil.setHtmlLocaleString(tv_voice_code_title, R.string.code_error_2, new LocaleUtil.IOnClickSpan() {
                                    @Override
                                    public void onClick(String href) {
                                        getVoiceCode();
                                    }
                                });
                            }
                        }.start();
                        et_code.requestFocus();
                    } else {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.code_error_4));
                    }
                }, throwable -> MyLog.e("语音验证码获取异常" + throwable.getMessage()))
        );
    }

    /**
     * 验证码获取
     */
    private void getVerificationCode() {
        // With no phone entered, the user is asked for the original number and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_original_phone));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The area code goes under the key code here, whereas both check requests name it
            // areaCode.
            jsonObject.put("code", areaCode); //手机号码国际代码
            jsonObject.put("phone", phone); //手机号
        } catch (JSONException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        AppService appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        // enqueue sends asynchronously, and the link is disabled right after dispatch. It becomes
        // clickable again only when the countdown ends, after a false reply, or after a failure.
        appService.getVerificationCode(body).enqueue(
                new BaseCallback<Boolean>(aBoolean -> {
                    // A true reply starts a 60 s countdown that shows the seconds left in grey,
                    // such as 42s. When it ends, the link gets back its label, its purple colour
                    // and its clickability.
                    if (aBoolean) {
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                //每次回调显示剩余倒计时时间
                                tv_getCode.setText(millisUntilFinished / 1000 + "s");
                                tv_getCode.setTextColor(Color.parseColor("#CDCDCD"));
                            }

                            public void onFinish() {
                                //倒计时结束，回调此方法
                                tv_getCode.setText(StringUtil.getTranslate(R.string.get_veri_code));
                                tv_getCode.setTextColor(Color.parseColor("#6A48F5"));
                                tv_getCode.setClickable(true);
                            }
                        }.start();

                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.veri_code_sended));
                        //切换布局
                        line_phone.setVisibility(View.GONE);
                        line_code.setVisibility(View.VISIBLE);
                        // The code row shows where the code went: areaCode 86 and phone 123 give
                        // +86 123.
                        tv_phone.setText("+" + areaCode + " " + phone);
                        // Clearing et_code runs its watcher, so code becomes empty and the check
                        // button is disabled and lightened before the line below disables it
                        // again.
                        et_code.setText("");
                        et_code.requestFocus();

                        //防止重复验证
                        btn_code_check.setClickable(false);
                    } else {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.code_error_5));
                        // A false response or a failed request re-enables the link here.
                        tv_getCode.setClickable(true);
                    }
                }, throwable -> {
                    MyLog.e("验证码获取失败" + throwable.getMessage());
                    tv_getCode.setClickable(true);
                }));
        //防止重复点击
        tv_getCode.setClickable(false);
    }

    /**
     * Turns the form into the new-number step: the phone row is shown again and retitled, and both
     * inputs are cleared. Their watchers then empty phone and code and disable both buttons. Both
     * countdowns are cancelled, which does not call their onFinish, so the get-code link and voice
     * line are reset directly here. The check button now reads Complete.
     */
    private void toStep2() {
        line_phone.setVisibility(View.VISIBLE);
        line_code.setVisibility(View.GONE);

        tv_title.setText(StringUtil.getTranslate(R.string.bind_new_number));
        tv_tip.setText(StringUtil.getTranslate(R.string.can_login_after_bind));
        et_phone.setText("");
        et_phone.setHint(StringUtil.getTranslate(R.string.enter_new_phone));
        et_phone.requestFocus();
        et_code.setText("");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer_voice != null) {
            countDownTimer_voice.cancel();
        }
        LocaleUtil.setHtmlLocaleString(tv_voice_code_title, R.string.code_error_2, new LocaleUtil.IOnClickSpan() {
            @Override
            public void onClick(String href) {
                getVoiceCode();
            }
        });
        tv_getCode.setText(StringUtil.getTranslate(R.string.get_veri_code));
        tv_getCode.setTextColor(getResources().getColor(R.color.green_25D2B2));
        tv_getCode.setClickable(true);
        btn_code_check.setText(StringUtil.getTranslate(R.string.complete));
    }

    /**
     * Verifies the current number with its SMS code. Nothing is sent when phone is empty or the
     * code box is blank after trimming, so "  " counts as empty. A non-null string reply is taken
     * as the step-one token and moves the form to step two. A null reply or a failure shows a
     * generic error and leaves the form on step one.
     */
    private void checkOldPhone() {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showShort(StringUtil.getTranslate(R.string.enter_original_phone));
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastManager.showShort(StringUtil.getTranslate(R.string.input_code_first));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("areaCode", areaCode); //手机号码国际代码
            jsonObject.put("phone", phone); //手机号
            jsonObject.put("smsCode", code); //验证码
            // Both checks send device details: source is android_pad on tablets, and terminal
            // joins brand and model with an underscore.
            jsonObject.put("source", AppUtil.isPad(mContext) ? "android_pad" : "android"); //设备来源
            jsonObject.put("systemVersion", "ANDROID_" + AppUtil.getSystemVersion()); //操作系统版本
            jsonObject.put("terminal", AppUtil.getDeviceBrand() + "_" + AppUtil.getSystemModel()); //设备型号
            jsonObject.put("platform", 1);//系统类型
        } catch (JSONException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        AppService appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        appService.checkOldPhone(body).enqueue(
                new BaseCallback<String>(code -> {
                    if (code != null) {
                        token_step1 = code;
                        toStep2();
                    } else {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.program_exception));
                    }
                }, throwable -> {
                    MyLog.e("验证原手机号失败" + throwable.getMessage());
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.program_exception));
                }));
    }

    /**
     * Binds the new number, sending the same device details plus token_step1. Only a reply equal
     * to the string "true" counts as success. Any other reply, or a failure, shows the generic
     * error and leaves the user on step two with the token kept, so another tap retries.
     */
    private void checkNewPhone() {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showShort(StringUtil.getTranslate(R.string.enter_new_phone_first));
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastManager.showShort(StringUtil.getTranslate(R.string.input_code_first));

            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("areaCode", areaCode); //手机号码国际代码
            jsonObject.put("phone", phone); //手机号
            jsonObject.put("smsCode", code); //验证码
            jsonObject.put("token", token_step1); //第一步验证返回的token
            jsonObject.put("source", AppUtil.isPad(mContext) ? "android_pad" : "android"); //设备来源
            jsonObject.put("systemVersion", "ANDROID_" + AppUtil.getSystemVersion()); //操作系统版本
            jsonObject.put("terminal", AppUtil.getDeviceBrand() + "_" + AppUtil.getSystemModel()); //设备型号
            jsonObject.put("platform", 1);//系统类型
        } catch (JSONException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        AppService appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        appService.checkNewPhone(body).enqueue(
                new BaseCallback<String>(code -> {
                    if ("true".equals(code)) {
                        // On success the new number becomes the saved account in preferences and
                        // the in-memory user's phone and area code. An EB_CHANGE_PHONE event then
                        // notifies subscribers before the screen closes: the activity on phones,
                        // the dialog on tablets.
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.bind_num_succ));
                        MySharedPreferencesUtils.put(mContext, "account", phone);
                        EduApplication.instance.authInfo.getUser().setPhone(phone);
                        EduApplication.instance.authInfo.getUser().setAreaCode(areaCode);
                        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_CHANGE_PHONE));
                        //关闭页面
                        if (!AppUtil.isPad(mContext)) {
                            getActivity().finish();
                        } else {
                            dismiss();
                        }
                    } else {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.program_exception));
                    }
                }, throwable -> {
                    MyLog.e("修改手机号失败" + throwable.getMessage());
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.program_exception));
                }));
    }

    /**
     * Only emptiness is checked, so any non-empty text, even one character, makes the send button
     * clickable with the solid background; empty text makes it unclickable and light.
     */
    private void enableCode() {
        if (!TextUtils.isEmpty(phone)) {
            btn_send_code.setClickable(true);
            btn_send_code.setBackground(mContext.getDrawable(R.drawable.shap_blue_30));
        } else {
            btn_send_code.setClickable(false);
            btn_send_code.setBackground(mContext.getDrawable(R.drawable.shap_light_blue_30));
        }
    }

    /**
     * Applies the same rule to the check button, driven by code.
     */
    private void enableCheck() {
        if (!TextUtils.isEmpty(code)) {
            btn_code_check.setClickable(true);
            btn_code_check.setBackground(mContext.getDrawable(R.drawable.shap_blue_30));
        } else {
            btn_code_check.setClickable(false);
            btn_code_check.setBackground(mContext.getDrawable(R.drawable.shap_light_blue_30));
        }
    }

    private void showCallNumberDialog() {
        DialogHelper.callDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the views of a destroyed fragment; a timer that
        // never started is still null and is skipped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer_voice != null) {
            countDownTimer_voice.cancel();
        }
    }

    /**
     * Returns true to the base class for its cancel-on-outside-touch setting.
     */
    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }
}
