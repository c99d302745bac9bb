/*
 * Handles a WebView SSL certificate error by asking the user on the UI thread whether to continue,
 * and logs the error type.
 */
package io.drew.education.util;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import io.drew.base.IGlobalInterface;
import io.drew.base.ScheduleMan;
import io.drew.education.R;

public class GlobalInterfaceImplement implements IGlobalInterface {
    @Override
    public void processSSLError(WebView webView, final SslErrorHandler handler, final SslError sslError) {
        // Moves to the UI thread because the dialog is built on the top Activity and shown from
        // here.
        ScheduleMan.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewUtil.getTopActivity()
                        , R.style.ActionSheetDialogStyle);
                builder.setTitle(StringUtil.getTranslate(R.string.warning));
                builder.setMessage(StringUtil.getTranslate(R.string.ssl_authentication_failed));
                // Confirm lets the page load continue despite the error. Cancel and backing out
                // both cancel it, so the handler gets an answer whether the user taps a button or
                // dismisses the dialog.
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                });
                builder.create().show();
                // The primary error code from SslError is sent under the "sslerror" tag right
                // after the dialog is shown, before the user makes any choice.
                AliyunLogHelper.getInstance().uploadErrorLog("sslerror", "" + sslError.getPrimaryError());
            }
        });
    }
}
