// Stand-in for AutoSize (me.jessyan.autosize, AndroidAutoSize; not served): checkAndInit hooks the
// application once; each activity's creation is announced to the onAdaptListener (before/after), and
// configuration changes to the onConfigrationChangeListener. No density is changed (no resizing).
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

public final class AutoSize {

    /** The application hooked last (a new one, as in a new test, is hooked again). */
    private static Application sHooked;

    private AutoSize() {
    }

    /** Hooks the application once; later calls for the same application do nothing. */
    public static void checkAndInit(Application application) {
        if (application == null) {
            return;
        }
        synchronized (AutoSize.class) {
            if (sHooked == application) {
                return;
            }
            sHooked = application;
        }
        final AutoSizeConfig config = AutoSizeConfig.getInstance();
        config.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onAdaptListener listener = config.getOnAdaptListener();
                if (listener != null) {
                    listener.onAdaptBefore(activity, activity);
                    listener.onAdaptAfter(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                onConfigrationChangeListener listener = config.getmOnConfigrationChangeListener();
                if (listener != null) {
                    listener.onChanged(newConfig);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
}
