/*
 * Shares images and video links to WeChat through its open SDK and can open the WeChat app
 * directly. One shared instance holds the IWXAPI created by regToWx, and both share methods send
 * through that field, so regToWx must run before shareImage or shareVideo. Each public action
 * first checks installation and shows a toast when WeChat is missing.
 */
package io.drew.education.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;

/**
 * @describe 微信分享
 */

public class WxShareUtil {
    //缩略图大小
    private static final int THUMB_SIZE = 150;
    private static WxShareUtil instance;
    public IWXAPI api;

    /**
     * Set once by regToWx and never cleared; its presence is what stops a second registration.
     */
    private BroadcastReceiver refreshReceiver;

    public static WxShareUtil getInstance() {
        if (instance == null) {
            instance = new WxShareUtil();
        }
        return instance;
    }

    public void launchWeChat(Context context) {
        if (!isWxAppInstalled(context)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.no_wechat_installed));
            return;
        }

        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Needed because the context may be an Application or Service, and starting an activity
        // from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        context.startActivity(intent);
    }

    public boolean isWxAppInstalled(Context context) {
        // Builds a fresh API object on each call rather than using the api field, so this check
        // works even before regToWx has run.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
    }

    /**
     * Registers the app id now and again on each refresh broadcast from WeChat. The receiver is
     * registered once, on the application context.
     */
    public void regToWx(Activity activity) {
        // Replaces the shared api on every call; the receiver below reads the field when it fires,
        // so it always uses the latest instance.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // 监听微信启动广播，重新注册到微信
        if (refreshReceiver != null) {
            return;
        }
        refreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        activity.getApplicationContext().registerReceiver(refreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public void shareImage(Context context, Bitmap bitmap, int wxSceneType) {
        if (!isWxAppInstalled(context)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.no_wechat_installed));
            return;
        }

        if (bitmap == null) {
            MyLog.e("分享图片为null");
            return;
        }

        // 初始化一个 WXImageObject 对象，填写分享图片对象
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap thumbBmp = null;
        // Scales to 150 by 150 whatever the source aspect ratio, so a 600x300 image is squashed
        // into a square thumbnail.
        thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "img" plus the current time in milliseconds so that each request
        // gets its own transaction id.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // 1 sends to a chat and 2 to Moments; any other value leaves scene unset.
        if (wxSceneType == 1) {//好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxSceneType == 2) {//朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        // 调用api接口发送数据到微信
        boolean result = api.sendReq(req);
        MyLog.e("shareImage------result=" + result);
    }

    public void shareVideo(Context context, Bitmap bitmap, String videoUrl, int type) {
        if (!isWxAppInstalled(context)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.no_wechat_installed));
            return;
        }

        // Both the link and the thumbnail are required; if either is null, the share stops with a
        // log message and no toast.
        if (videoUrl == null) {
            MyLog.e("分享视频链接为null");
            return;
        }

        if (bitmap == null) {
            MyLog.e("分享视频缩略图为null");
            return;
        }

        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        // Title and description come from fixed string resources, not from the caller.
        msg.title = LocaleUtil.getTranslate(R.string.home_bottom_tip);
        msg.description = LocaleUtil.getTranslate(R.string.about_us_tip1);

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        if (type == 1) {//好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 2) {//朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        // 调用api接口发送数据到微信
        boolean result = api.sendReq(req);
        MyLog.e("shareVideo------result=" + result);

    }

    private String buildTransaction(final String type) {
        // A null type yields the bare millisecond value; otherwise the type is prefixed, e.g.
        // "video" followed by the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
