package io.drew.base;

import android.app.Application;
import android.content.Context;

/**
 * App-wide values shared by the base layer and the app.
 */
public class Global {
    /**
     * Set first thing in Application.onCreate.
     */
    public static Application application;

    /**
     * The activity on top; resources are read through it so they follow its configuration.
     */
    public static Context activityContext;

    /**
     * Base address of the app's server. ServerUtil and the SDK set-up choose it; every service
     * is built on it.
     */
    public static String API_URL = "";

    /**
     * The install channel, e.g. "android_mr" or "huawei".
     */
    public static String channelName = "";

    public static boolean isDebugVersion = false;

    public static IGlobalInterface globalInterface;
}
