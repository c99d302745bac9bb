package io.drew.base;

import android.text.TextUtils;
import android.util.Log;

/**
 * The app's log. Every line goes to logcat under one tag, or under the tag the caller gives.
 * Long messages are split into pieces, because logcat cuts a single line at about 4000 chars.
 */
public class MyLog {
    public static final String TAG = "drew";

    /**
     * Logcat drops whatever follows this many chars of one entry.
     */
    private static final int MAX_LINE = 3000;

    /**
     * Off turns debug lines off; errors are always written.
     */
    public static boolean debugEnabled = true;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        write(Log.DEBUG, tag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        if (msg == null) {
            msg = "null";
        }
        if (msg.length() <= MAX_LINE) {
            Log.println(priority, tag, msg);
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LINE) {
            Log.println(priority, tag, msg.substring(start, Math.min(msg.length(), start + MAX_LINE)));
        }
    }
}
