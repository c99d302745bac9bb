/*
 * Sets the status bar colour of whichever activity a context wraps, unwrapping the context to find
 * that activity.
 */
package io.drew.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    /**
     * Colours the status bar of the activity the context belongs to (nothing happens for a
     * context without an activity).
     */
    public static void setStatusBarColor(Context context, int colorResId) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Clearing the translucent flag and asking the window to draw the system bar backgrounds
        // are both needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    private static Activity findActivity(Context context) {
        // Follows base contexts down the chain, such as a theme wrapper around an activity; a
        // chain that ends without an activity gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
