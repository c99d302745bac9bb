package io.drew.education.util;

import android.content.Intent;

import com.facebook.CallbackManager;

/**
 * Holds the app's one Facebook {@link CallbackManager}: the share dialogs register their callbacks
 * on it, and the activity results that come back from Facebook are passed to it.
 */
public class FacebookHelper {

    private static FacebookHelper instance;
    private CallbackManager callbackManager;

    public static synchronized FacebookHelper getInstance() {
        if (instance == null) {
            instance = new FacebookHelper();
        }
        return instance;
    }

    private FacebookHelper() {
    }

    /** Creates the callback manager (once). */
    public void init() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
    }

    /** The callback manager, created on first use if {@link #init()} has not run yet. */
    public CallbackManager getCallbackManager() {
        init();
        return callbackManager;
    }

    /** Hands an activity result to Facebook; results Facebook did not ask for are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
