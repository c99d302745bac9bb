/*
 * Contract for per-channel behavior. ChannelMan builds one implementation from the app's channel
 * name and calls init once. Callers then ask it for the store package, permission and
 * privacy-screen choices, and the analytics upload switches. It also decides how the legal pages
 * open.
 */
package io.drew.education.logic.channel;

import android.content.Context;

import com.permissionx.guolindev.callback.RequestCallback;

import io.drew.education.base.BaseActivity;

public interface IChannel {

    void init(String channelName);

    String getName();

    String getAppType();

    /**
     * return true: 开屏页一打开就需要获取基础权限
     */
    boolean needRequestBasePermissionsOnInit();

    /**
     * 获取手机市场的包名
     */
    String getMarketPackageName();

    /**
     * return true: 可以上传oaid
     */
    boolean canUploadOAID();

    /**
     * 启动青柚子app的应用市场页面
     */
    void jumpToQingyouziApp();

    /**
     * 请求基础权限列表
     */
    void requestBasePermissionsOnInit(BaseActivity activity, RequestCallback callback);

    void openPrivacyUrl(Context context);

    void openServiceOfTermsUrl(Context context);

    boolean canShowSmallExitInPrivacy();

    boolean canUploadAliyunLog();
}
