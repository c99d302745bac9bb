/*
 * Stand-in for com.facebook.share.widget.ShareDialog of the Facebook SDK. No Facebook app or web
 * dialog is reachable here, so no content can be shown: canShow answers false, and show() tells
 * the registered callback onError (on the main thread). Nothing is contacted.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog implements Sharer {

    public enum Mode {
        AUTOMATIC, NATIVE, WEB, FEED
    }

    private final Context context;
    private final int requestCode;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this((Context) activity);
    }

    /** The app hands its current activity as a Context (Global.activityContext). */
    public ShareDialog(Context context) {
        this.context = context;
        this.requestCode = CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode();
    }

    /**
     * This stub always answers false. The SDK instead checks whether the Facebook app or a web
     * dialog can handle this content type.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return false;
    }

    public boolean canShow(ShareContent content) {
        return false;
    }

    public boolean canShow(ShareContent content, Mode mode) {
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        registerCallback(callbackManager, callback, requestCode);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.callback = callback;
        // In this stub, any other CallbackManager is silently ignored, leaving only the field set.
        // The SDK throws a FacebookException asking for the factory-made manager.
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    // Every non-cancel result becomes an error here, so onSuccess is never called.
                    // The SDK parses the result and reports success with a Sharer.Result.
                    callback.onError(new FacebookException("Facebook share result is not available"));
                }
                return true;
            });
        }
    }

    public void show(ShareContent content) {
        show(content, Mode.AUTOMATIC);
    }

    public void show(ShareContent content, Mode mode) {
        final FacebookCallback<Sharer.Result> cb = callback;
        // Without a registered callback, show() does nothing at all, and the caller gets no error.
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                cb.onError(new FacebookException("Unable to show the share dialog: no Facebook app or web dialog is available")));
    }
}
