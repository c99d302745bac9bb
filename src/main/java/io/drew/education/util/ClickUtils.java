package io.drew.education.util;

import android.os.SystemClock;
import android.util.SparseLongArray;
import android.view.View;

import io.drew.base.Global;

import java.util.WeakHashMap;

/**
 * Guards against double taps: a second tap on the same thing within MIN_CLICK_DELAY_TIME
 * counts as fast and is to be ignored.
 */
public class ClickUtils {
    public static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Key used by isFastClick() (no view): one shared timer for such taps.
     */
    private static final int ANY_KEY = Integer.MIN_VALUE;

    private static final SparseLongArray lastClickById = new SparseLongArray();
    private static final WeakHashMap<View, Long> lastClickByView = new WeakHashMap<>();

    /**
     * The application the recorded taps belong to; a new one (a new start of the app) starts
     * with no taps.
     */
    private static Object owner;

    public static synchronized boolean isFastClick(View view) {
        if (view == null) {
            return isFastClick();
        }
        checkOwner();
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickByView.get(view);
        if (last != null && isWithinDelay(now, last)) {
            return true;
        }
        lastClickByView.put(view, now);
        return false;
    }

    /**
     * @param key what was tapped, usually a view id
     */
    public static synchronized boolean isFastClick(int key) {
        checkOwner();
        long now = SystemClock.elapsedRealtime();
        int index = lastClickById.indexOfKey(key);
        if (index >= 0 && isWithinDelay(now, lastClickById.valueAt(index))) {
            return true;
        }
        lastClickById.put(key, now);
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(ANY_KEY);
    }

    private static boolean isWithinDelay(long now, long last) {
        return now - last >= 0 && now - last < MIN_CLICK_DELAY_TIME;
    }

    private static void checkOwner() {
        if (owner != Global.application) {
            owner = Global.application;
            lastClickById.clear();
            lastClickByView.clear();
        }
    }
}
