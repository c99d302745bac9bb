package io.drew.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings of the base layer (e.g. eye protection on/off), kept in their own preference
 * file of the application.
 */
public class PreferenceManager {
    private static final String FILE = "base_preferences";

    private static SharedPreferences prefs() {
        return Global.application.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defValue) {
        if (Global.application == null) {
            return defValue;
        }
        return prefs().getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        if (Global.application == null) {
            return;
        }
        prefs().edit().putBoolean(key, value).apply();
    }
}
