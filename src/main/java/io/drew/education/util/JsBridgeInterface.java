/*
 * Exposes native operations to JavaScript running in a WebView: pages read stored user data, the
 * token, the current kid id and the language, close the hosting activity, share or save images,
 * show toasts and send events back to native code. Every public method carries
 * @JavascriptInterface. WebView runs these calls on its own bridge thread, so methods that touch
 * views, dialogs or the WebView pass their work to ScheduleMan's UI-thread runner. Arguments
 * arrive as Object and are turned into strings, often parsed as JSON. Events for other screens are
 * posted on the default EventBus as MessageEvent objects tagged with ConfigConstant codes.
 */
package io.drew.education.util;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import io.drew.base.MyLog;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.JSONUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.LocalDataHelper;
import io.drew.education.logic.LocaleMan;
import io.drew.education.logic.ShareMan;
import io.drew.education.logic.UserMan;
import io.drew.education.view.ShareView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeInterface {
    /**
     * Host screen used for finishing, dialogs, the clipboard and sharing; goBack and goNext check
     * it for null before use.
     */
    private BaseActivity mActivity;
    /**
     * Target of onBackPress, which runs a script in this view.
     */
    private WebView webView;

    public JsBridgeInterface(BaseActivity activity, WebView webView) {
        this.mActivity = activity;
        this.webView = webView;
    }

    /**
     * 返回用户信息
     */
    @JavascriptInterface
    public String getUserInfo(Object data) {
        // The stored user info string goes back to the page unchanged; the data argument is
        // ignored, as in the other getters.
        String userInfo = LocalDataHelper.getInstance().getUserInfo();
        MyLog.d("getUserInfo="+userInfo);
        return userInfo;
    }

    /**
     * 返回token
     */
    @JavascriptInterface
    public String getToken(Object data) {
        // Only the fact of the call is logged, not the token value, unlike getUserInfo, which logs
        // its result.
        String token = LocalDataHelper.getInstance().getToken();
        MyLog.d("getToken");
        return token;
    }

    /**
     * 返回当前学生id
     */
    @JavascriptInterface
    public String getCurrentStudentId(Object data) {
        return UserMan.getInstance().getKidId();
    }

    @JavascriptInterface
    public void goBack(Object data) {
        // Finishing the activity closes the page; nothing is posted, unlike goNext.
        if (mActivity!=null) {
            mActivity.finish();
        }
    }

    /**
     * 一般是提交按钮点击事件
     * @param data
     */
    @JavascriptInterface
    public void goNext(Object data) {
        // Finishes the activity and then posts EB_NEXT_CLASS with int message 1, so a subscriber
        // elsewhere can react to the submit; with no activity, neither step happens.
        if (mActivity!=null) {
            mActivity.finish();

            // 通知提交，发送事件信息
            MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_NEXT_CLASS);
            messageEvent.setIntMessage(1);
            EventBus.getDefault().post(messageEvent);
        }
    }


    /**
     * 分享内容
     * @param data 参数对象
     */
    @JavascriptInterface
    public void contentShare(Object data) {
        // Parsing and sharing are moved to the UI thread because this method is entered on the
        // WebView bridge thread.
        ScheduleMan.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getString throws JSONException when img, platform or content is missing, so
                    // all three keys must be present even if empty; the catch below then ends the
                    // call without sharing.
                    JSONObject jsonObject=new JSONObject(String .valueOf(data));
                    String img = jsonObject.getString("img");
                    String platform = jsonObject.getString("platform");
                    String content = jsonObject.getString("content");
                    Bitmap bitmap=null;
                    // Text is copied and a toast shown for every platform except photoalbum, and
                    // only when content is non-empty; for example platform "wechat" with content
                    // "hi" copies "hi" before the image share.
                    if(!TextUtils.isEmpty(content)&&!"photoalbum".equals(platform)) {
                        /**将文本内容复制到剪切板*/
                        AppUtil.copyContentToClipboard(mActivity, content);
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.text_copyed));
                    }
                    switch (platform){
                        case "wechat":
                            /**分享微信好友*/
                            if (!TextUtils.isEmpty(img)) {
                                // An image string that fails to decode stops the whole call with
                                // an error toast; an empty img leaves bitmap null and the share
                                // call below still runs.
                                bitmap = BitmapUtil.stringToBitmap(img);
                                if (bitmap == null) {
                                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.pickture_error2));
                                    return;
                                }
                            }
                            // The last argument picks the WeChat target: 1 here for a friend chat,
                            // 2 below for the timeline.
                            WxShareUtil.getInstance().shareImage( mActivity, bitmap,1);
                            break;
                        case "timeline":
                            /**分享微信朋友圈*/
                            if (!TextUtils.isEmpty(img)) {
                                bitmap = BitmapUtil.stringToBitmap(img);
                                if (bitmap == null) {
                                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.pickture_error2));
                                    return;
                                }
                            }
                            WxShareUtil.getInstance().shareImage( mActivity, bitmap,2);
                            break;
                        case  "photoalbum":
                            /**保存到相册*/
                            if (!TextUtils.isEmpty(img)) {
                                bitmap = BitmapUtil.stringToBitmap(img);
                                if (bitmap == null) {
                                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.pickture_error2));
                                    return;
                                }
                            }
                            // The boolean returned by saveImageToGallery chooses the success or
                            // failure toast.
                            if(ShotUtils.saveImageToGallery(mActivity,bitmap)){
                                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.succ_save_to_album));
                            }else {
                                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                            }
                            break;
                        case  "facebook":
                            /**分享链接到Facebook*/
                            ShareMan.getIntance().shareLinkToFacebook(mActivity,img);
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CrashSDKUtil.recordException(e);
                }
            }
        });
    }
    /**
     * 分享图片
     * @param data 参数对象
     */
    @JavascriptInterface
    public void imgShare(Object data) {
        ScheduleMan.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The argument must be the encoded image string itself, not JSON; an empty value
                // shows the abnormal data toast.
                String img=(String) data;
                MyLog.d("h5-----imgShare");
                if(TextUtils.isEmpty(img)){
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.abnormal_data_error));
                    return ;
                }
                Bitmap bitmap = BitmapUtil.stringToBitmap(img);
                if (bitmap == null) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.pickture_error2));
                    return;
                }
                // Builds a bottom sheet dialog showing the decoded image, the share options and a
                // cancel text.
                final Dialog dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
                View contentView = LayoutInflater.from(mActivity).inflate(LayoutHelper.getLayoutId_dialog_create_img_h5(), null);
                ImageView iv_work = contentView.findViewById(R.id.iv_work);
                iv_work.setImageBitmap(bitmap);
                ShareView viewShare = contentView.findViewById(R.id.ll_share);
                // ShareView asks for content when the user picks a target and gets type 2 with
                // iv_work, so it shares what that image view shows.
                viewShare.setShareContentCallback(new ShareView.IShareContentCallback() {
                    @Override
                    public ShareView.MyShareContent getShareContent() {
                        return new ShareView.MyShareContent(2, iv_work);
                    }
                });
                TextView tv_cancle = contentView.findViewById(R.id.tv_cancle);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(contentView);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.y = 0;

                // On tablets the sheet takes half of the screen width left after subtracting 88pt
                // and is pinned right; for example a 2000 px screen with 88pt equal to 176 px
                // gives (2000 - 176) / 2 = 912 px. Phones get the full width.
                if(AppUtil.isPad()){
                    lp.width = (AppUtil.getScreenWidth(mActivity) - ViewUtil.pt2px(88.0F)) / 2;
                    lp.gravity = Gravity.RIGHT;
                    dialogWindow.getAttributes().windowAnimations = R.style.DialogFragmentAnim;
                    dialogWindow.setAttributes(lp);
                }else{
                    lp.width = AppUtil.getScreenWidth(mActivity);
                }


                // Applied again after both branches so the phone width takes effect too.
                dialogWindow.setAttributes(lp);
                dialog.show();
            }
        });
    }

    @JavascriptInterface
    public void showToast(Object toast) {
        MyLog.d(String.valueOf(toast));
        // The argument is shown as text via String.valueOf, after being logged the same way.
        ToastManager.showDiyShort(String.valueOf(toast));
    }

    @JavascriptInterface
    public void toLogin(Object toast) {
        mActivity.goLogin();
    }

    /**
     * 物理机返回按钮按下事件
     */
    @JavascriptInterface
    public void onBackPress(Object toast) {
        // Calls the page's global onBackPress function; loadUrl must run on the UI thread, hence
        // the hand-off.
        ScheduleMan.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:onBackPress()");
            }
        });
    }

    /**
     * javascript:callJava(eventName, params)
     *  * @param eventName 事件名称
     *  * @param params 参数（json，可以为空）
     * @param toast
     */
    @JavascriptInterface
    public void callJava(Object toast) {
        try {
            // Expects an object with eventName and an optional params object; params becomes a
            // map, or stays null when absent.
            JSONObject json = new JSONObject(String.valueOf(toast));
            String eventName = json.getString("eventName");
            Map<String, Object> params = null;
            if (json.has("params")) {
                JSONObject paramsJson = json.getJSONObject("params");
                params = JSONUtil.jsonToMap(paramsJson);
            }
            // 发送事件信息
            MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_FROM_JS);
            messageEvent.setMessage(eventName);
            messageEvent.setObjectMessage(params);
            EventBus.getDefault().post(messageEvent);
        } catch (Exception e) {
            CrashSDKUtil.recordException(e);
        }
    }

    /**
     * 返回当前应用设置的语言编码
     */
    @JavascriptInterface
    public String getCurrentLanguage(Object data) {
        if (LocaleMan.getInstance().getCurrentLocale() != null) {
            return LocaleMan.getInstance().getCurrentLocale().getLanguage();
        }
        // Used when no locale is set.
        return "zh";
    }

    /**
     * string[] charactors
     */
    @JavascriptInterface
    public String implementedFeatures(Object features) {
        // Accepts either a JSON array of feature names or a single name; the answer is the string
        // "true" only if every name given is supported.
        String featuresStr = String .valueOf(features);
        boolean result;
        try {
            JSONArray jsonArray = new JSONArray(featuresStr);
            result = true;
            // Stops at the first unsupported name; for example ["facebookshare","x"] gives false,
            // while an empty array gives true.
            for (int i = 0; i < jsonArray.length(); i++) {
                Object inObj = jsonArray.get(i);
                if (!implementFeature(String .valueOf(inObj))) {
                    result = false;
                    break;
                }
            }
        } catch (Exception e) {
            // Text that is not a JSON array is treated as one feature name, so plain facebookshare
            // gives true.
            result = implementFeature(featuresStr);
        }
        return result ? "true" : "false";
    }

    private boolean implementFeature(String featureStr) {
        // Only facebookshare counts as supported; any other string, including the text "null" that
        // String.valueOf makes from a null argument, does not.
        switch (featureStr) {
            case "facebookshare":
                return true;
            default:
                return false;
        }
    }

    /**
     * ppt加载错误，提交信息
     * @param msg
     */
    @JavascriptInterface
    public void onPptError(Object msg) {
        try {
            // Both type and msg keys are required; if either is missing, the exception is recorded
            // and no event is posted.
            JSONObject json = new JSONObject(String.valueOf(msg));
            String type = json.getString("type");
            // 发送事件信息
            MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_PPT_ERROR);
            messageEvent.setMessage(type);
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("msg", json.getString("msg"));
            messageEvent.setObjectMessage(params);
            EventBus.getDefault().post(messageEvent);
        } catch (Exception e) {
            CrashSDKUtil.recordException(e);
        }
    }
}
