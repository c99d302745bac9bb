package io.drew.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's toasts. They may be asked for from any thread; they are shown on the main thread.
 * A new toast replaces the one still showing, so quick repeats do not queue up.
 */
public class ToastManager {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast current;

    /**
     * The app's own short toast (centred on the screen).
     */
    public static void showDiyShort(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showDiyLong(String text) {
        show(text, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * A plain system-style short toast at the bottom.
     */
    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT, -1);
    }

    public static void showShort(int stringResId) {
        Context context = context();
        if (context == null) {
            return;
        }
        showShort(context.getResources().getString(stringResId));
    }

    /**
     * A short toast near the top of the screen.
     */
    public static void showTopToast(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.TOP);
    }

    private static Context context() {
        return Global.application;
    }

    private static void show(final String text, final int duration, final int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MyLog.d("Toast", text);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration, gravity);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text, duration, gravity);
                }
            });
        }
    }

    private static void showNow(String text, int duration, int gravity) {
        Context context = context();
        if (context == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (gravity == Gravity.TOP) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    (int) (context.getResources().getDisplayMetrics().density * 80));
        }
        current = toast;
        toast.show();
    }
}
