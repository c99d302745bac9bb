/*
 * Handles the phone-number login flow, including requesting an SMS code, logging in with a
 * password and prompting users to change their password. A successful login hands the returned
 * auth data to UserMan and saves the area code, the phone history set and a phone-to-password map
 * in LocalStorage. Results are reported through ICommonResultCallback codes, and errors go to
 * toasts or info dialogs and the remote error log. Every method is on a lazily created singleton.
 */
package io.drew.education.logic;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import io.drew.base.CommonUtil;
import io.drew.base.Global;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.network.BusinessException;
import io.drew.base.network.CommonCallback;
import io.drew.base.network.NetworkExceptionBase;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.activitys.ActivityModifyPass;
import io.drew.education.base.BaseActivity;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.fragments_pad.DialogModifyPass;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.logic.channel.ChannelMan;
import io.drew.education.model.PhoneData;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.OAIDHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.ServerUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginMan {
    private static class LazyHolder {
        private static LoginMan s_instance = new LoginMan();
    }

    public static LoginMan getIntance() {
        return LazyHolder.s_instance;
    }

    /**
     * 检查密码是否有效
     */
    public void checkPassValidate(BaseActivity activity) {
        // Does nothing unless a user is logged in. The ok slot gets the "later" label and the
        // cancel slot gets "modify now". The listener opens the password editor at step 3,
        // prefilled with the logged-in user's phone and area code.
        if (UserMan.getInstance().hasLogined()) {
            // 设置提示框
            String title = LocaleUtil.getTranslate(R.string.warm_prompt);
            String message = LocaleUtil.getTranslate(R.string.pass_modify_tip1);
            String cancelText = LocaleUtil.getTranslate(R.string.modify_now);
            String okText = LocaleUtil.getTranslate(R.string.later);
            AuthInfo.UserBean userBean = UserMan.getInstance().getUserInfo();
            DialogHelper.showCommonDialog(title, message, okText, cancelText, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneData phoneData = new PhoneData();
                    phoneData.phoneNumber = userBean.getPhone();
                    phoneData.areaCode = userBean.getAreaCode();
                    // 跳到编辑密码页面
                    if (AppUtil.isPad()) {
                        DialogModifyPass dialogModifyPass = DialogModifyPass.create(3, phoneData);
                        dialogModifyPass.myShow(activity.getSupportFragmentManager(), null);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityModifyPass.class);
                        // 传入验证信息
                        intent.putExtra("args", phoneData);
                        intent.putExtra("step", 3);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * 发送获取验证码的请求
     */
    public void sendGetVerifyCodeRequest(int areaCode, String phone) {
        // Here "code" carries the country area code, unlike the login body, where "code" holds the
        // password.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("code", areaCode);
        arrayMap.put("phone", phone);
        RetrofitUtil.getAppService().getVerificationCode(RetrofitUtil.convertMapToRequestBody(arrayMap))
                .enqueue(new CommonCallback<>(new CommonCallback.CommonCallbackListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result, String errString) {
                        // A null or false result counts as a failure, because isTrue must confirm
                        // it before the success toast is shown.
                        if (CommonUtil.isTrue(result)) {
                            // 显示成功
                            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.veri_code_send_to));
                        } else {
                            // 显示失败
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.code_error_5));
                            // 异常上传
                            AliyunLogHelper.getInstance().uploadErrorLog("getVerificationCode", "result is null");
                        }
                    }

                    @Override
                    public void onFailure(NetworkExceptionBase exceptionBase) {
                        DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
                                LocaleUtil.getTranslate(R.string.code_error_6, exceptionBase.getMessage()));
                        // After a transport failure the next request goes to the next server URL
                        // in rotation.
                        ServerUtil.changeNextServerUrl();
                        // 异常上传
                        AliyunLogHelper.getInstance().uploadErrorLog("getVerificationCode", exceptionBase.getMessage());
                    }
                }));
    }

    /**
     * 发送登陆请求
     */
    public void sendLoginWithPasswordRequest(int areaCode, String phone, String password, ICommonResultCallback commonResultCallback) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("phone", phone);
        arrayMap.put("areaCode", areaCode);
        // The password is sent under the key "code". logMap later removes this key so the password
        // never reaches the uploaded logs.
        arrayMap.put("code", password);
        // 请求参数附加信息
        arrayMap.put("resolutionRatio", AppUtil.getDeviceResolutionRatio(Global.activityContext));
        arrayMap.put("source", AppUtil.isPad() ? "android_pad" : "android");
        arrayMap.put("systemVersion", "ANDROID_" + AppUtil.getSystemVersion());
        arrayMap.put("terminal", AppUtil.getDeviceBrand() + "_" + AppUtil.getSystemModel());
        arrayMap.put("timeZone", AppUtil.getTimeZoneId());
        // The default value of 1 is replaced by getAppType below when the channel allows device
        // identifiers to be uploaded.
        arrayMap.put("platform", 1);
        arrayMap.put("regWay", AppUtil.getChannel(Global.activityContext));
        if (ChannelMan.getChannel().canUploadOAID()) {
            // 设备标识
            String imei = AppUtil.getIMEIMd5(Global.activityContext);
            String androidId = AppUtil.getDeviceIdMd5(Global.activityContext);
            String oaid = OAIDHelper.getInstance().getOAID();
            arrayMap.put("imei", imei);
            arrayMap.put("androidId", androidId);
            arrayMap.put("oaid", oaid);
            arrayMap.put("platform", AppUtil.getAppType());
        }
        // 日志中不包含密码
        ArrayMap<String, Object> logMap = new ArrayMap<>(arrayMap);
        logMap.remove("code");
        // The loading dialog is dismissed in both onSuccess and onFailure, so each response path
        // closes it.
        DialogHelper.showLoadingDialog();
        RetrofitUtil.getAppService().loginWithPassword(RetrofitUtil.convertMapToRequestBody(arrayMap))
                .enqueue(new CommonCallback<>(new CommonCallback.CommonCallbackListener<AuthInfo>() {
                    @Override
                    public void onSuccess(AuthInfo result, String errString) {
                        DialogHelper.cancelLoadingDialog();
                        // A response with no body is reported with code 2, kept apart from network
                        // or business failures, which use code 1. Code 0 carries the AuthInfo.
                        if (result != null) {
                            // 保存个人数据
                            UserMan.getInstance().setAuthInfo(result);
                            // 保存电话号码
                            recordPhoneNumbers(areaCode, phone);
                            // 保存电话-密码
                            recordPhonePassword(phone, password);
                            // 登陆成功日志上传
                            AliyunLogHelper.getInstance().uploadCommonLog("logined", logMap);
                            // 回调返回
                            if (commonResultCallback != null) {
                                commonResultCallback.onResult(0, null, result);
                            }
                        } else {
                            AliyunLogHelper.getInstance().uploadErrorLog("login", "auth info is null", logMap);
                            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.data_exception2));
                            if (commonResultCallback != null) {
                                commonResultCallback.onResult(2, null, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetworkExceptionBase exceptionBase) {
                        DialogHelper.cancelLoadingDialog();
                        RetrofitUtil.checkNetworkException(exceptionBase);
                        // Only business errors show the server's message here. Other network
                        // failures are left to checkNetworkException.
                        if (exceptionBase instanceof BusinessException) {
                            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.warm_prompt), exceptionBase.getMessage());
                        }
                        // 登陆失败日志上传
                        AliyunLogHelper.getInstance().uploadErrorLog("login", exceptionBase.getMessage(), logMap);
                        if (commonResultCallback != null) {
                            commonResultCallback.onResult(1, null, null);
                        }
                    }
                }));
    }

    /**
     * This is a read-modify-write on the stored set, so logging in again with the same number
     * leaves the history unchanged.
     */
    public void recordPhoneNumbers(int areaCode, String phoneNumber) {
        // 记录上次选中的电话号码对应的国家编码
        LocalStorage.setInt(LocalStorage.KEY_LAST_CHOOSE_PHONE_AREA_CODE, areaCode);
        Set<String> phoneNumbers = LocalStorage.getStringSet(LocalStorage.KEY_HISTORY_PHONE_NUMBERS, new HashSet<>());
        phoneNumbers.add(phoneNumber);
        LocalStorage.setStringSet(LocalStorage.KEY_HISTORY_PHONE_NUMBERS, phoneNumbers);
    }

    /**
     * Each phone number keeps one entry, so a later login with the same number overwrites the
     * earlier password.
     */
    public void recordPhonePassword(String phoneNumber, String password) {
        Map<String, String> phonePassMaps = LocalStorage.getStringMap(LocalStorage.KEY_RECORD_PASS, new androidx.collection.ArrayMap<>());
        phonePassMaps.put(phoneNumber, password);
        LocalStorage.setStringMap(LocalStorage.KEY_RECORD_PASS, phonePassMaps);
    }

    /**
     * 检查是否需要初始化密码提醒
     */
    public void checkInitPassNotice(AuthInfo authInfo, final PhoneData phoneData) {
        // Prompts only when the server reports pwdUpdate as 0 and the flag is not yet stored. The
        // null check stops the Integer unboxing from throwing on a missing value.
        Integer pwdUpdate = authInfo.getUser().getPwdUpdate();
        boolean temp = LocalStorage.getBool(LocalStorage.KEY_INIT_PASS_NOTICED, false);
        if (pwdUpdate != null && pwdUpdate == 0 && !temp) {
            // 延迟显示提示框
            ScheduleMan.getInstance().scheduleOnce(200L, new ScheduleMan.IUpdate() {
                @Override
                public void update(float dt) {
                    // 设置提示框
                    LocalStorage.setBool(LocalStorage.KEY_INIT_PASS_NOTICED, true);
                    String title = LocaleUtil.getTranslate(R.string.warm_prompt);
                    String message = LocaleUtil.getTranslate(R.string.pass_modify_tip1);
                    String cancelText = LocaleUtil.getTranslate(R.string.modify_now);
                    String okText = LocaleUtil.getTranslate(R.string.later);
                    DialogHelper.showCommonDialog(title, message, okText, cancelText, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳到编辑密码页面
                            FragmentActivity activity = ViewUtil.getTopFragmentActivity();
                            if (AppUtil.isPad()) {
                                DialogModifyPass dialogModifyPass = DialogModifyPass.create(4, phoneData);
                                dialogModifyPass.myShow(activity.getSupportFragmentManager(), null);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(activity, ActivityModifyPass.class);
                                intent.putExtra("args", phoneData);
                                intent.putExtra("step", 4);
                                activity.startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }

}
