/*
 * Shows one web page, whose address comes from the fragment arguments, in a WebView with its own
 * progress bar, title and back button. initData reads the address and initView wires the view
 * clients and then loads it, so the page loads only after initData has run. The WebViewClient
 * keeps every link inside this WebView and shows or hides the back button after each page. The
 * WebChromeClient feeds the progress bar and the title text. onDestroyView stops and destroys the
 * WebView before the view tree goes away.
 */
package io.drew.education.fragments_pad;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.util.ClickUtils;

/**
 * A web page in the Mine right pane (e.g. "about"). The page title becomes the pane title, the
 * bar shows the loading progress, and the back button steps back through the page history.
 */
public class CommonWebViewFragment extends BaseFragment {

    @BindView(R.id.wv)
    protected WebView wv;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.progress)
    protected ProgressBar progress;

    /**
     * Page address read back from the arguments; when it is null, initView loads nothing.
     */
    private String url;

    /**
     * Android re-creates fragments through the no-argument constructor and then restores the saved
     * arguments, so the address is not lost.
     */
    public CommonWebViewFragment() {
    }

    /**
     * url is kept in the arguments, so a copy the system rebuilds loads the same page.
     */
    public CommonWebViewFragment(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_webview;
    }

    @Override
    protected void initData() {
        url = getArguments().getString("url");
    }

    @Override
    protected void initView() {
        // Hidden at first; onPageFinished shows it once the WebView has history.
        relay_back.setVisibility(View.GONE);
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // With no history the tap does nothing.
                if (wv.canGoBack()) {
                    wv.goBack();
                }
            }
        });
        // Matches the 0 to 100 range that onProgressChanged reports.
        progress.setMax(100);
        WebSettings settings = wv.getSettings();
        // JavaScript and DOM storage are on for pages that need them; wide viewport with overview
        // mode scales the page to the view width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay inside the pane.
                view.loadUrl(url);
                // true tells the WebView the navigation is handled, because loadUrl has already
                // started it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
                // Back is offered only when there is a page to go back to.
                relay_back.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Both this and onPageFinished hide the bar, so it disappears on whichever arrives
                // first.
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        if (url != null) {
            wv.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        // Null while the view was never bound.
        if (wv != null) {
            wv.stopLoading();
            wv.destroy();
        }
        super.onDestroyView();
    }
}
