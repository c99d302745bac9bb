/*
 * Shows a URL in a DWebView inside a dialog, with a progress bar and an action bar titled with the
 * app name. The constructor stores the URL, the layout choice and the hosting activity. initView
 * wires the back button, sets up the web view through WebViewUtil with a close listener, and then
 * loads the URL. The dialog closes when WebViewUtil.onWebViewBack returns false on back, when the
 * page raises EVENT_CLOSE_PARENT, or when the user taps outside it.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import io.drew.base.interfaces.ICommonEventListener;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.util.WebViewUtil;

import wendu.dsbridge.DWebView;

public class WebViewFragment extends BaseDialogFragment {
    @BindView(R.id.wv)
    protected DWebView wv;
    @BindView(R.id.progress)
    protected ProgressBar progress;
    private String url;
    private boolean shadow=false;
    private BaseActivity activity;

    /**
     * Leaves url and activity null; initView passes both on unchanged to setupDWebview and
     * loadUrl.
     */
    public WebViewFragment() {
    }

    public WebViewFragment(String url,boolean shadow,BaseActivity activity) {
        this.url = url;
        this.shadow=shadow;
        this.activity=activity;
    }

    @Override
    protected int getLayoutResId() {
        // shadow selects one of the two webview layouts.
        return shadow?R.layout.fragment_webview_shadow:R.layout.fragment_webview;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.app_name));
        // The back container is wired only when the chosen layout provides it.
        if(relay_back!=null){
            relay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are ignored, so one gesture does not trigger two back
                    // steps.
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    // Back first goes through the web view; the dialog closes only when
                    // WebViewUtil reports that it handled nothing.
                    if(!WebViewUtil.onWebViewBack(wv)){
                        dismiss();
                    }
                }
            });
        }
        WebViewUtil.setupDWebview(wv, activity, progress, new ICommonEventListener() {
            @Override
            public boolean onCallback(int code, Object object) {
                switch (code) {
                    case WebViewUtil.EVENT_CLOSE_PARENT:
                        dismiss();
                        return true;
                }
                // Any other event code is reported as unhandled.
                return false;
            }
        });

        // The URL is loaded last, so the page starts with the listener and progress bar already
        // attached.
        wv.loadUrl(url);
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }
}
