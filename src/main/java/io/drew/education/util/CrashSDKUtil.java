package io.drew.education.util;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import io.drew.base.MyLog;
import io.drew.education.EduApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Crash and caught-exception records, kept on the device: each one is written through MyLog
 * (tag "Crash") with its stack trace and whatever the caller adds. initCrashSDKs also records
 * crashes that nobody caught, before the default handler ends the app.
 */
public class CrashSDKUtil {
    public static final String TAG = "Crash";

    /**
     * Name under which a web page can report its script errors:
     * drewCrashMonitor.reportJsError(message, source, line).
     */
    public static final String JS_MONITOR_NAME = "drewCrashMonitor";

    private static boolean inited;

    public static synchronized void initCrashSDKs(EduApplication application) {
        if (inited) {
            return;
        }
        inited = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    write("crash in thread " + t.getName(), e, null);
                } catch (Throwable ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static void recordException(Throwable e) {
        write("caught", e, null);
    }

    /**
     * @param info what the caller knew when it happened (the page, the input...)
     */
    public static void recordException(Throwable e, String info) {
        write(info == null ? "caught" : "caught: " + info, e, null);
    }

    public static void recordException(Throwable e, String info, Map<String, ?> custom) {
        write(info == null ? "caught" : "caught: " + info, e, custom);
    }

    /**
     * Lets the pages shown in this web view report their script errors into the same record.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static void catchWebViewJavascriptError(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(new JsErrorReceiver(), JS_MONITOR_NAME);
    }

    static class JsErrorReceiver {
        @JavascriptInterface
        public void reportJsError(String message, String source, int line) {
            MyLog.e(TAG, "js error: " + message + " at " + source + ":" + line);
        }
    }

    private static void write(String what, Throwable e, Map<String, ?> custom) {
        StringBuilder sb = new StringBuilder(what);
        if (custom != null && !custom.isEmpty()) {
            sb.append(' ').append(custom);
        }
        if (e != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            sb.append('\n').append(sw);
        }
        MyLog.e(TAG, sb.toString());
    }
}
