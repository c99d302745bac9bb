/*
 * Configures a DWebView for in-app pages and bridges its events back to the hosting BaseActivity.
 * setupDWebview installs a WebViewClient that reports HTTP and load errors, intercepts special
 * payment and jsbridge URLs and drives the loading bar. It also installs a WebChromeClient that
 * asks the user about page permission requests and JavaScript confirms, and starts image picking
 * for file inputs. Outcomes reach the host through the ICommonEventListener codes
 * EVENT_CLOSE_PARENT and EVENT_RECEIVE_ERROR. File selection keeps the page's callback in static
 * state, so the host must forward its activity results to onActivityResult to answer and clear it.
 */
package io.drew.education.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.interfaces.ICommonEventListener;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import wendu.dsbridge.DWebView;

public class WebViewUtil {
    /**
     * Configures nothing if the view or activity is null; the progress bar and listener are
     * optional and are null-checked wherever they are used.
     */
    public static void setupDWebview(final DWebView webView, final BaseActivity parentActivity, final ProgressBar pbLoading, final ICommonEventListener commonEventListener){
        if(webView == null || parentActivity == null){
            return;
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors go entirely to the global handler, which decides whether the load
                // proceeds or is cancelled.
                Global.globalInterface.processSSLError(view, handler, error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only non-200 responses are logged and passed to the listener. Here the
                // listener's return value is ignored, unlike in onReceivedError.
                if(request != null && errorResponse != null){
                    int statusCode = errorResponse.getStatusCode();
                    if(statusCode != 200) {
                        String desc = errorResponse.getReasonPhrase();
                        String url = request.getUrl().toString();
                        final ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("failingUrl", url);
                        params.put("errorCode", String.valueOf(statusCode));
                        params.put("description", desc);
                        AliyunLogHelper.getInstance().uploadErrorLog("webview", desc, params);

                        if (commonEventListener != null) {
                            commonEventListener.onCallback(EVENT_RECEIVE_ERROR, params);
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String url) {
                super.onReceivedError(webView, errorCode, description, url);
                MyLog.e("error=" + errorCode + "---" + description);
                final ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("failingUrl", url);
                params.put("errorCode", String.valueOf(errorCode));
                params.put("description", description);
                AliyunLogHelper.getInstance().uploadErrorLog("webview", description, params);
                // A listener that returns true for EVENT_RECEIVE_ERROR takes over the failure.
                // Otherwise a host lookup failure asks the host to close and shows a network error
                // toast, while other codes are only logged.
                if ((commonEventListener == null || !commonEventListener.onCallback(EVENT_RECEIVE_ERROR, params))) {
                    if (errorCode == ERROR_HOST_LOOKUP) {
                        if (commonEventListener != null) {
                            commonEventListener.onCallback(EVENT_CLOSE_PARENT, null);
                        }
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.network_connect_error));
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Payment links are handed, on the UI thread, to whichever app handles the scheme.
                // If none exists, startActivity throws and a translated toast is shown. Returning
                // true stops the WebView from loading the link itself.
                if (url.startsWith("weixin://wap/pay?")) {
                    ScheduleMan.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                parentActivity.startActivity(intent);
                            } catch (Exception ignored) {
                                CrashSDKUtil.recordException(ignored);
                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.no_wechat_installed));
                            }
                        }
                    });

                    return true;
                } else if (url.contains("jsbridge://exitWeb")) {
                    // Blanks the page before asking the host to close, so the bridge page is no
                    // longer displayed.
                    view.loadUrl("about:blank");
                    if(commonEventListener != null){
                        commonEventListener.onCallback(EVENT_CLOSE_PARENT, null);
                    }

                    return true;
                } else if (url.contains("jsbridge://nextSection")) {
                    view.loadUrl("about:blank");//关闭当前webview页面
                    if(commonEventListener != null){
                        commonEventListener.onCallback(EVENT_CLOSE_PARENT, null);
                    }

                    //以事件形式继续播放下一个课程
                    MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_NEXT_CLASS);
                    messageEvent.setIntMessage(1);
                    EventBus.getDefault().post(messageEvent);

                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown when a page starts and hidden in onProgressChanged at 100, so these two
                // places must stay paired.
                if(pbLoading != null){
                    pbLoading.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if(i == 100){
                    if(pbLoading != null){
                        pbLoading.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {//处理web页面赋予的权限请求
                // Denies at once while the activity is finishing or destroyed, since no dialog can
                // be shown on it.
                if(parentActivity.isFinishing() || parentActivity.isDestroyed()){
                    request.deny();
                    return;
                }

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            request.grant(request.getResources());//用户确认后允许其请求的资源
                        } else {
                            request.deny();
                        }
                    }
                };
                // The non-cancelable dialog is titled with the requesting origin and lists each
                // requested resource on its own line. OK grants all of them and Cancel denies, so
                // every request gets an answer.
                new AlertDialog.Builder(parentActivity)
                        .setTitle(String.valueOf(request.getOrigin()))
                        .setMessage(TextUtils.join("\n", request.getResources()))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .show();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Requires storage and camera permissions. Either immediately, or after OtherUtil
                // obtains them, the callback is stored and the picker is opened. Returning true in
                // both branches leaves the page waiting until onActivityResult delivers a value.
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.CAMERA);
                if(AppUtil.checkPermissions(permissions)){
                    asw_file_path = valueCallback;
                    takePhoto();

                    return true;
                }else{
                    OtherUtil.grantPermissions(parentActivity, permissions, new Runnable() {
                        @Override
                        public void run() {
                            asw_file_path = valueCallback;
                            takePhoto();
                        }
                    });

                    return true;
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Cancels while the activity is finishing. Returning true on every path keeps the
                // WebView from showing its own dialog, so result is answered only here.
                if(parentActivity.isFinishing() || parentActivity.isDestroyed()){
                    result.cancel();
                    return true;
                }

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                };
                new AlertDialog.Builder(parentActivity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .show();

                return true;
            }
        });

        // Hooks JavaScript error capture onto this view before any page loads.
        CrashSDKUtil.catchWebViewJavascriptError(webView);

        // JavaScript and DOM storage stay on for the bridge pages, and caching is off so each load
        // goes to the network. Zoom and the wide viewport are disabled, and media may play without
        // a user gesture.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setAllowFileAccess(true);
        // Page scripts reach the bridge object under the namespace JsBridges.
        webView.addJavascriptObject(new JsBridgeInterface(parentActivity, webView), "JsBridges");
        DWebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * Consumes a back press by stepping back through web history; returns false when there is no
     * history so the caller can close the screen.
     */
    public static boolean onWebViewBack(WebView webView){
        if(webView.canGoBack()){
            webView.goBack();

            return true;
        }

        return false;
    }

    /**
     * Codes passed to ICommonEventListener.onCallback. The error event carries a map of
     * failingUrl, errorCode and description; the close event carries null.
     */
    public static final int EVENT_CLOSE_PARENT = 1;
    public static final int EVENT_RECEIVE_ERROR = 2;

    //Web中打开文件
    private static ValueCallback<Uri[]> asw_file_path;
    /**
     * File URI computed in takePhoto; it serves as the fallback result and as the media scan
     * target.
     */
    private static Uri imageUri;

    //拍照
    private static void takePhoto() {
        //初始化file_path_uri，用于保存拍摄的图片
        String save_path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // The name combines the prefix, a timestamp and a .jpg extension, so picks made in
        // different seconds get distinct names.
        String photo_name = "IMG_"
                + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
                + ".jpg";//照片命名
        File out_file = new File(save_path + photo_name);
        // Only the URI is recorded here. The gallery picker opened next reports back through
        // onActivityResult with REQUEST_CODE_WEB_GALLERY.
        imageUri = Uri.fromFile(out_file);

        //打开相册.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //获取选取结束的通知
        ViewUtil.getTopActivity().startActivityForResult(i, ConfigConstant.REQUEST_CODE_WEB_GALLERY);
    }

    //发送照片至图库
    private static void updatePhotos() {
        //通知gallery更新.
        Intent media_scan_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index imageUri so the file appears in the gallery.
        media_scan_intent.setData(imageUri);
        // Uses the tracked top activity as the context, so ViewUtil.setTopActivity must have run
        // first.
        ViewUtil.getTopActivity().sendBroadcast(media_scan_intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent){
        // Ignores other request codes, and results that arrive when no page is waiting.
        if (requestCode != ConfigConstant.REQUEST_CODE_WEB_GALLERY)
            return;
        if (null == asw_file_path)
            return;

        //使用相机或文件选择后的回调
        Uri result = null;
        // On success the picked item's URI is returned, and a missing result intent falls back to
        // imageUri. A cancel or failure delivers null, telling the page that no file was chosen.
        if (Activity.RESULT_OK == resultCode) { //RESULT_OK = -1
            //更新图库
            updatePhotos();

            //返回用户选择的图片
            if (null != intent) {
                result = intent.getData();

                if(result != null){
                    Uri[] results = new Uri[]{ result };
                    asw_file_path.onReceiveValue(results);
                }else{
                    asw_file_path.onReceiveValue(null);
                }
            } else {
                Uri[] results = new Uri[]{imageUri};
                asw_file_path.onReceiveValue(results);
            }
        } else {//没有选择图片直接返回，结果也返回null
            asw_file_path.onReceiveValue(null);
        }

        // Cleared so that a later result cannot answer the same page callback again.
        asw_file_path = null;
    }
}
