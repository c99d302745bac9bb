/*
 * Stand-in for com.facebook.FacebookSdk of the Facebook SDK. Initialising only remembers the
 * context and settings: no remote host is contacted.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile boolean initialized;
    private static volatile boolean autoLogAppEventsEnabled;
    private static volatile boolean autoInitEnabled;
    private static volatile boolean advertiserIdCollectionEnabled;

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    public static synchronized void sdkInitialize(Context context) {
        sdkInitialize(context, null);
    }

    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static void fullyInitialize() {
        initialized = initialized || applicationContext != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static boolean getAutoInitEnabled() {
        return autoInitEnabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }
}
