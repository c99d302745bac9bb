/*
 * Gates setup of the Umeng push and statistics services on the user having accepted the privacy
 * policy. The first getInstance call pre-initialises Umeng with the app channel. Because initPush
 * and initStatistics are instance methods, that pre-init always runs before either of them.
 * initPush registers a listener that does several things. It uploads the device token as JSON when
 * a user is logged in, then sets the push alias returned by the server. It shows incoming messages
 * as a toast. It turns a notification click into a jump to the browser, an in-app web page, the
 * splash screen or the works screen, depending on the action type.
 */
package io.drew.education.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.kado.umenglibrary.PushServerListener;
import com.kado.umenglibrary.UmengHelper;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.activitys.MyWorksActivity;
import io.drew.education.activitys.SplashActivity;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.model.CustomPushMessage;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.PushTag;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {
    private static PushHelper pushHelper;

    /**
     * Only the call that creates the instance runs the pre-init, so later calls do not repeat it.
     */
    public static PushHelper getInstance() {
        if (pushHelper == null) {
            pushHelper = new PushHelper();
            //预初始化
            UmengHelper.getInstance().preInit(EduApplication.instance, AppUtil.getChannel(EduApplication.instance));
            MyLog.d("预初始化");
        }

        return pushHelper;
    }

    /**
     * Without policy acceptance nothing is registered. After the user accepts, this must be called
     * again to start push.
     */
    public void initPush(Application context) {
        if (PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy()) {
            UmengHelper.getInstance().initPush(context, AppUtil.getChannel(context), new PushServerListener() {
                @Override
                public void onRegistSuccess(String deviceToken) {
                    //上送devicetoken
                    JSONObject obj = new JSONObject();
                    // A JSON failure is recorded, and the upload below still goes ahead with
                    // whatever fields were set.
                    try {
                        obj.put("token", deviceToken);
                        obj.put("type", AppUtil.isPad(context) ? "android_pad" : "android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CrashSDKUtil.recordException(e);
                    }

                    // The token is uploaded only while a user is logged in (authInfo is set).
                    // Otherwise this callback drops it.
                    if (EduApplication.instance.authInfo != null) {
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                obj.toString());

                        RetrofitManager.instance().getService(Global.API_URL, AppService.class).uploadPushToken(body)
                                .enqueue(new BaseCallback<PushTag>(data -> {
                                    if (data != null) {
                                        MyLog.e("上传deviceToken成功");
                                        UmengHelper.getInstance().setAlias(data.alias_type, data.alias);
                                    } else {
                                        MyLog.e("上传deviceToken失败");
                                    }
                                }, err -> MyLog.e("上传deviceToken异常" + err.getMessage())));
                    }
                }

                @Override
                public void onRegistFailure(String errorCode, String errorMessage) {

                }

                @Override
                public void onMessageReceive(String message) {
                    // context is the Application here, so the toast does not depend on any
                    // activity being open.
                    MyToast.showTopToast(context, message);
                }

                @Override
                public void onNotificationClicked(String customMessage) {
                    Gson gson = new Gson();
                    CustomPushMessage customPushMessage = gson.fromJson(customMessage, CustomPushMessage.class);
                    // Empty input makes Gson return null. That case, or a missing action type,
                    // ends the click handling with no action.
                    if (customPushMessage == null || customPushMessage.getAction_type() == null) {
                        return;
                    }
                    // Action types not listed below match no case, and the click is ignored.
                    switch (customPushMessage.getAction_type()) {
                        case "go_out_url":
                            //跳转系统浏览器
                            String url = customPushMessage.getAction_url();
                            AppUtil.loadUrlWithBrowser(url);
                            break;
                        case "go_inner_url":
                            //跳转到应用内的某个链接
                            Intent intent1 = new Intent();
                            intent1.putExtra("url", customPushMessage.getAction_url());
                            intent1.putExtra("fromPush", true);
                            intent1.setClass(context, WebViewActivity.class);
                            // The NEW_TASK flag is needed because the activity is started from an
                            // Application context rather than from an activity.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            break;
                        case "go_app_home":
                            //打开APP首页
                            if (AppUtil.isBackground(context)) {
                                Intent intent = new Intent();
                                intent.setClass(context, SplashActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                MyLog.d("应用在前台不做操作");
                            }
                            break;
                        case "go_update_product":
                            //跳转更新页
                            if (AppUtil.isBackground(context)) {
                                // On a pad the click goes through the splash screen, carrying the
                                // action type in push_action. On a phone it opens MyWorksActivity
                                // directly, with fromPush set.
                                if (AppUtil.isPad(context)) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, SplashActivity.class);
                                    intent.putExtra("push_action", customPushMessage.getAction_type());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(context, MyWorksActivity.class);
                                    intent.putExtra("fromPush", true);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } else {
                                MyLog.d("应用在前台不做操作");
                            }

                            break;
                    }
                }
            });

            MyLog.d("同意用户协议，初始化推送");
        } else {
            MyLog.d("未同意用户协议，不初始化推送");
        }
    }

    /**
     * Same privacy gate as initPush, so statistics stay off until the policy is accepted and this
     * is called again.
     */
    public void initStatistics(Application application) {
        if (PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy()) {
            UmengHelper.getInstance().initStatistics(application, AppUtil.getChannel(application));
            MyLog.d("同意用户协议，初始化统计");
        } else {
            MyLog.d("未同意用户协议，不初始化统计");
        }
    }


    /**
     * Forwards to Umeng with no privacy check.
     */
    public void onActivityCreate(Context context) {
        UmengHelper.getInstance().onActivityCreate(context);
    }
}
