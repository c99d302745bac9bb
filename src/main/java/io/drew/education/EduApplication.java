package io.drew.education;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.hjq.toast.ToastUtils;


import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.education.base.LocalDataHelper;
import io.drew.education.sdk.SDKInitHelper;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.PrivacyPolicyUtil;
import io.drew.education.util.ViewUtil;

/**
 * The application: app-wide state (the logged-in account and the chosen child, the screen
 * size) and the start-up that comes before any screen: the storage, the saved login and, when
 * the user agreed to the privacy policy on an earlier start, the SDKs (on the first start
 * SplashActivity does that once the user agrees).
 */
public class EduApplication extends Application {

    public static EduApplication instance;

    /**
     * The logged-in account, null when nobody is logged in.
     */
    public AuthInfo authInfo;

    /**
     * The child whose lessons and works are shown (one of authInfo's students), or null.
     */
    public AuthInfo.UserBean.StudentListBean currentKid;

    /**
     * Position of currentKid in authInfo's student list.
     */
    public int currentKid_index;

    /**
     * Screen size in pixels as it was at start-up.
     */
    public int width_screen;
    public int height_screen;
    public float density;

    /**
     * True while the screen is turned the other way than at start-up (so width and height are
     * swapped).
     */
    public boolean widthHeightSwitched;

    /**
     * When the process started (ms), for the splash screen's minimum time.
     */
    public long startLaunchTime;

    private int startedActivities;

    @Override
    public void onCreate() {
        startLaunchTime = System.currentTimeMillis();
        super.onCreate();
        instance = this;
        Global.application = this;
        Global.isDebugVersion = BuildConfig.DEBUG;

        readScreenSize();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ToastUtils.init(this);

        if (!AppUtil.isMainProcess(this)) {
            MyLog.d("EduApplication in a side process");
            return;
        }

        LocalStorage.init(this);
        Global.channelName = AppUtil.getChannel(this);

        // a login saved by an earlier run
        LocalDataHelper.getInstance().initFromLocalData();

        // consent given on an earlier start: the SDKs start now; otherwise SplashActivity starts
        // them once the user agrees
        if (PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy()) {
            SDKInitHelper.getInstance().init();
        }
    }

    private void readScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width_screen = dm.widthPixels;
        height_screen = dm.heightPixels;
        density = dm.density;
        widthHeightSwitched = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        boolean landscapeNow = dm.widthPixels > dm.heightPixels;
        boolean landscapeAtStart = width_screen > height_screen;
        widthHeightSwitched = dm.widthPixels != dm.heightPixels && landscapeNow != landscapeAtStart;
    }

    /**
     * True while at least one of the app's screens is started (visible).
     */
    public boolean isInForeground() {
        return startedActivities > 0;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ViewUtil.setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ViewUtil.setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0) {
                startedActivities--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
