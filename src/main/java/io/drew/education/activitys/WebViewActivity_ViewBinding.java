/*
 * Binds WebViewActivity's wv DWebView and progress ProgressBar from the layout. A missing id or a
 * wrong type throws at bind time. unbind nulls both fields again and may run only once.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

import wendu.dsbridge.DWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // With no explicit root, views are found in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", DWebView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv = null;
        target.progress = null;
    }
}
