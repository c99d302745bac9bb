/*
 * Launch screen that decides how the app is entered and then hands off to HomeActivity. initView
 * may first ask for the channel's base permissions, then tryShowPrivacyDialog checks privacy
 * consent: declining finishes the screen, while accepting (or having accepted earlier) initializes
 * the SDKs and runs autoLogin. autoLogin refreshes the stored token over the network when one
 * exists and ends in toHome on every outcome. toHome keeps the splash visible for at least one
 * second after application launch, forwards any push extras to HomeActivity, finishes, and then
 * uploads the app-open and call logs.
 */
package io.drew.education.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;

import com.permissionx.guolindev.callback.RequestCallback;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.CustomDialog;
import io.drew.education.dialog.PrivacyDialog;
import io.drew.education.logic.UserMan;
import io.drew.education.logic.channel.ChannelMan;
import io.drew.education.sdk.SDKInitHelper;
import io.drew.education.service.AppService;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.OAIDHelper;
import io.drew.education.util.PrivacyPolicyUtil;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Created with no Looper argument while the activity is being built on the main thread, so the
     * delayed toHomeNow runnable also runs on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Recorded in onCreate, but the one-second minimum in toHome is measured from
     * EduApplication.instance.startLaunchTime, not from this value.
     */
    private long startAppTime;
    /**
     * Both push fields are replaced in initData by getStringExtra, which yields null when the
     * extra is absent; toHomeNow uses TextUtils.isEmpty, so null and empty are both skipped.
     */
    private String push_action = "";
    private String push_message_body = "";

    @Override
    protected int getLayoutResId() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAppTime = System.currentTimeMillis();
        // Only logs whether this is the main process; the flow continues the same way in both
        // cases.
        if (AppUtil.isMainProcess(EduApplication.instance)) {
            //主线程的启动页
            MyLog.e("主线程的启动页");

        } else {
            //非主线程的启动页
            MyLog.e("非主线程的启动页");
        }

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            push_action = getIntent().getStringExtra("push_action");
            push_message_body = getIntent().getStringExtra("push_message_body");
            MyLog.e("SplashActivity-----push_message_body=" + push_message_body);
        }
    }

    @Override
    protected void initView() {
        hideActionBar();
        try {
            WindowManager.LayoutParams lp =
                    getWindow().getAttributes();
            // layoutInDisplayCutoutMode exists only from API 28, so older devices keep their
            // default cutout handling.
            if (Build.VERSION.SDK_INT >= 28) {
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams
                                .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            // Sits inside the same try, so if changing the window attributes throws, the Throwable
            // is swallowed and activityContext is left unset.
            Global.activityContext = this;
        } catch (Throwable t) {
        }

        // Both branches end in tryShowPrivacyDialog, and the permission callback ignores
        // allGranted and the lists, so a denial does not stop the launch.
        if (ChannelMan.getChannel().needRequestBasePermissionsOnInit()) {
            //有些平台需要权限必须在进入app之前主动申请
            ChannelMan.getChannel().requestBasePermissionsOnInit(this, new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    tryShowPrivacyDialog();
                }
            });
        } else {
            tryShowPrivacyDialog();
        }


    }

    protected void tryShowPrivacyDialog() {
        //判断用户是否同意本APP隐私政策
        if (!PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy()) {
            AliyunLogHelper.getInstance().uploadCommonLog("showPrivacy");
            PrivacyDialog.showDialog(SplashActivity.this, new PrivacyDialog.PrivacyCallback() {
                @Override
                public void onConfirm() {
                    // SDKs are initialized only after the user consents, and always before
                    // autoLogin, so the token refresh and home screen run with them ready.
                    AliyunLogHelper.getInstance().uploadCommonLog("allowPrivacy");

                    //初始化所有sdk
                    SDKInitHelper.getInstance().init();

                    //自动登录
                    autoLogin();

                }

                @Override
                public void onCancel() {

                    // Declining consent closes the splash without reaching autoLogin or
                    // HomeActivity; the deny event is logged afterwards.
                    SplashActivity.this.finish();

                    AliyunLogHelper.getInstance().uploadCommonLog("denyPrivacy");
                }
            });
        } else {
            //自动登录
            autoLogin();
        }
    }

    private void sendAppOpenLog() {
        // Runs only when the channel allows OAID upload; it sends hashed IMEI and Android ID, the
        // OAID, and the app type, and the response is only logged.
        if (ChannelMan.getChannel().canUploadOAID()) {
            // 发送oaid
            String imeiMd5 = AppUtil.getIMEIMd5(SplashActivity.this);
            String deviceIdMd5 = AppUtil.getDeviceIdMd5(SplashActivity.this);
            String oaid = OAIDHelper.getInstance().getOAID();
            Map<String, String> params = new ArrayMap<>();
            params.put("imei", imeiMd5);
            params.put("androidId", deviceIdMd5);
            params.put("oaid", oaid);
            params.put("platform", AppUtil.getAppType());
            RequestBody body = RetrofitUtil.convertMapToRequestBody(params);
            RetrofitUtil.getAppService()
                    .recordAppOpenLog(body)
                    .enqueue(new BaseCallback<>(success -> {
                        MyLog.d("上传oaid", "" + success);
                    }, failure -> {
                        // The failure value can be null, so it is checked before its message is
                        // read.
                        if (failure != null) {
                            MyLog.e("上传oaid失败", failure.getLocalizedMessage());
                        }
                    }));

        }

    }

    private void toHome() {

        MyLog.e("进入首页");

        // Example: if 300 ms have passed, needDelayTime is 700 and toHomeNow is posted with that
        // delay; if 1500 ms have passed, it is -500 and home opens at once. Math.max clamps a
        // negative passTime, so the delay never exceeds 1000 ms.
        long passTime = System.currentTimeMillis() - EduApplication.instance.startLaunchTime;

        //保证启动页有1s
        long needDelayTime = 1000 - Math.max(0, passTime);

        if (needDelayTime <= 0) {
            toHomeNow();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toHomeNow();
                }
            }, needDelayTime);
        }

    }

    private void toHomeNow() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, HomeActivity.class);

        // Push extras are copied only when non-empty, so HomeActivity sees them only for a push
        // launch.
        if (!TextUtils.isEmpty(push_action)) {
            intent.putExtra("push_action", push_action);
        }
        if (!TextUtils.isEmpty(push_message_body)) {
            intent.putExtra("push_message_body", push_message_body);
        }
        startActivity(intent);
        // Finishing here removes the splash from the back stack, so Back from home does not return
        // to it.
        finish();

        //发送一次启动数据
        try {
            // Runs after navigation has started, and its exceptions are caught and recorded, so a
            // failure while building the open log cannot block entering the app.
            sendAppOpenLog();
        } catch (Exception e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }

        //上传记录
        AliyunLogHelper.getInstance().uploadCallLog(null);
    }

    //尝试刷新token
    private void autoLogin() {
        //使用sp判读用户是否登录
        String refreshToken = (String) MySharedPreferencesUtils.get(SplashActivity.this, "refreshToken", "");
        // With no stored refresh token, no request is made and the user enters home without being
        // logged in.
        if (TextUtils.isEmpty(refreshToken)) {
            //无refreshToken
            MyLog.d("本地无token，不刷新token");
            toHome();
        } else {
            //有refreshToken
            JSONObject postData = new JSONObject();
            try {
                postData.put("refreshToken", refreshToken);
                // platform is fixed at 1, and source tells a pad from a phone.
                postData.put("platform", 1);
                postData.put("source", AppUtil.isPad(SplashActivity.this) ? "android_pad" : "android");
            } catch (JSONException e) {
                // If a put fails, the exception is only recorded and the request is still sent
                // with whatever fields were added.
                e.printStackTrace();
                CrashSDKUtil.recordException(e);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
            RetrofitManager.instance().getService(Global.API_URL, AppService.class).reFreshToken(body)
                    .enqueue(new BaseCallback<>(success -> {
                        //  刷新token成功
                        if (success != null) {
                            // A non-null result stores the new auth info, and a null result logs
                            // the user out; both cases still go home.
                            UserMan.getInstance().setAuthInfo(success);
                        } else {
                            UserMan.getInstance().logout();
                        }
                        toHome();
                    }, failure -> {
                        //刷新token失败
                        if (failure != null && failure.getMessage() != null && failure.getMessage().equals(StringUtil.getTranslate(R.string.account_not_exists))) {
                            // The toast appears only when the failure message equals the
                            // translated account-not-exists text; every failure still goes home.
                            ToastManager.showDiyShort(failure.getMessage());
                        }
                        toHome();
                    }));
        }
    }

    /**
     * Dialog asking the user to grant access in system settings. Confirm opens this app's details
     * page in a new task and leaves the dialog and activity open; cancel dismisses the dialog and
     * finishes the activity.
     */
    public void showPermissionDialog() {
        AliyunLogHelper.getInstance().uploadCallLog(null);
        CustomDialog customDialog = new CustomDialog(SplashActivity.this, StringUtil.getTranslate(R.string.access_request));
        customDialog.setContent(StringUtil.getTranslate(R.string.access_request_content));
        customDialog.setSureText(StringUtil.getTranslate(R.string.go_to_settings));
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击判断
                if (ClickUtils.isFastClick(v)) return;

                AliyunLogHelper.getInstance().uploadCallLog(null);
                // This action string is the system's application-details settings screen, and the
                // package URI selects this app's own page.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        customDialog.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击判断
                if (ClickUtils.isFastClick(v)) return;
                AliyunLogHelper.getInstance().uploadCallLog(null);
                customDialog.dismiss();
                finish();
            }
        });
        customDialog.show();
    }

}
