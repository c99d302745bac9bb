/*
 * Stand-in for com.kado.umenglibrary.UmengHelper, the app maker's private push and analytics
 * wrapper (not served). Nothing leaves the machine: push registration answers a device token
 * made once on this device and kept in the app's preferences; the alias and the statistics
 * (activity starts) are kept locally. Registration is reported on a background thread, as a
 * push SDK does. deliverNotificationClick lets a test play a click on a push notification.
 */
package com.kado.umenglibrary;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Locale;

public class UmengHelper {
    private static final String PREFS = "umeng_local";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_ALIAS_TYPE = "alias_type";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_ACTIVITY_STARTS = "activity_starts";

    private static UmengHelper instance;

    private Context context;
    private boolean statisticsInitialized;
    private PushServerListener pushListener;

    public static synchronized UmengHelper getInstance() {
        if (instance == null) {
            instance = new UmengHelper();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void preInit(Context context, String channel) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Registers for push and reports this device's token to the listener. */
    public void initPush(Application application, String channel, PushServerListener listener) {
        this.context = application;
        this.pushListener = listener;
        Thread t = new Thread(() -> {
            if (listener != null) {
                listener.onRegistSuccess(getDeviceToken());
            }
        }, "push-register");
        t.setDaemon(true);
        t.start();
    }

    /** The token is made once (44 hex characters) and kept, so it survives restarts. */
    public synchronized String getDeviceToken() {
        String token = prefs().getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            token = sb.toString();
            prefs().edit().putString(KEY_DEVICE_TOKEN, token).commit();
        }
        return token;
    }

    public void setAlias(String aliasType, String alias) {
        if (context == null) {
            return;
        }
        prefs().edit().putString(KEY_ALIAS_TYPE, aliasType).putString(KEY_ALIAS, alias).commit();
    }

    public void initStatistics(Application application, String channel) {
        this.context = application;
        statisticsInitialized = true;
    }

    /** Counts an activity start, only once statistics are on. */
    public void onActivityCreate(Context context) {
        if (!statisticsInitialized || this.context == null) {
            return;
        }
        synchronized (this) {
            int starts = prefs().getInt(KEY_ACTIVITY_STARTS, 0);
            prefs().edit().putInt(KEY_ACTIVITY_STARTS, starts + 1).commit();
        }
    }

    /** Stand-in only: hands a notification click (its custom JSON) to the registered listener. */
    public void deliverNotificationClick(String customMessageJson) {
        if (pushListener != null) {
            pushListener.onNotificationClicked(customMessageJson);
        }
    }
}
