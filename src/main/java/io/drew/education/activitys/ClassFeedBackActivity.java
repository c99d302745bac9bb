/*
 * Shows a full-screen web page whose address arrives in the launching intent. The page closes on
 * back press, on a tap of the close button, when the page navigates to an exit link, or when the
 * host cannot be resolved. onCreate reads the url and optional roomInfo extras, sets up the window
 * and orientation, then inflates and binds the views. initView wires the close buttons and
 * configures the WebView before loading the url. Back press, the close buttons and the exit link
 * all go through close(), which posts the room on the event bus when one was supplied.
 */
package io.drew.education.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ClassFeedBackActivity extends Activity {
    @BindView(R.id.wv)
    protected WebView wv;
    /**
     * Address of the page, taken from the "url" extra; it is also logged as the page address when
     * a load fails.
     */
    private String url;
    @BindView(R.id.line_close)
    protected LinearLayout line_close;
    @BindView(R.id.line_close_pad)
    protected LinearLayout line_close_pad;
    /**
     * Optional; when present, close() sends it out in an EB_WORK_ADD event.
     */
    private RoomInfo roomInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        // Without an address there is nothing to show, so the activity ends before any window
        // setup or layout work.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // getExtras() returns null when the intent carries no extras, so the cast is only
        // attempted when there are some.
        if (getIntent().getExtras() != null) {
            roomInfo = (RoomInfo) getIntent().getExtras().getSerializable("roomInfo");
        }
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Tablets are fixed to landscape and phones to portrait; initView makes the same check to
        // pick the matching close button.
        if (AppUtil.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_class_feedback);
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Only one of the two close buttons is visible, chosen by device type; both run the same
        // click handling.
        if (AppUtil.isPad(this)) {
            line_close_pad.setVisibility(View.VISIBLE);
            line_close.setVisibility(View.GONE);
        } else {
            line_close_pad.setVisibility(View.GONE);
            line_close.setVisibility(View.VISIBLE);
        }
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the last one are ignored, so close() is not run
                // twice.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                close();
            }
        });
        line_close_pad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                close();
            }
        });

        // Set up before any page loads, so script errors from the first page are already covered.
        CrashSDKUtil.catchWebViewJavascriptError(wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // SSL errors go to the app-wide handler, which receives the handler object that
                // proceeds with or cancels the load.
                Global.globalInterface.processSSLError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MyLog.e("error=" + errorCode + "---" + description);
                ArrayMap<String, Object> body = new ArrayMap<>();
                // Logs both the page first loaded (the activity's url field) and the address that
                // actually failed, plus the numeric code.
                body.put("url", url);
                body.put("failingUrl", failingUrl);
                body.put("errorCode", String.valueOf(errorCode));
                AliyunLogHelper.getInstance().uploadErrorLog("webview", description, body);
                // Only a failed host lookup closes the page, with a connection-error toast; after
                // any other error code the page stays open once the error is logged.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    ClassFeedBackActivity.this.finish();
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.network_connect_error));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        MyLog.e("no activity for url=" + url);
                    }
                    return true;
                } else if (url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                } else if (url.contains("jsbridge://exitWeb")) {
                    close();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setSupportZoom(false);
        //适应手机屏幕
        wv.getSettings().setUseWideViewPort(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv.getSettings().setAppCacheEnabled(true);//可用缓存
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setMediaPlaybackRequiresUserGesture(false);//允许无需用户操作自动播放媒体
        // Loading starts only after the client and settings above are in place, so the first
        // navigation already goes through them.
        wv.loadUrl(url);
    }

    /**
     * Used by both close buttons, the back key and the page's exit link; the room event is posted
     * first, then the activity finishes.
     */
    private void close() {
        if (roomInfo != null) {
            MessageEvent evt = new MessageEvent(ConfigConstant.EB_WORK_ADD);
            evt.setObjectMessage(roomInfo);
            EventBus.getDefault().post(evt);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
