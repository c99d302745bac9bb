package io.drew.base;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * What the base layer asks the app to do for it. The app sets its implementation into
 * Global.globalInterface at start-up.
 */
public interface IGlobalInterface {
    /**
     * A web page met a certificate error; the implementation must call handler.proceed() or
     * handler.cancel().
     */
    void processSSLError(WebView webView, SslErrorHandler handler, SslError sslError);
}
