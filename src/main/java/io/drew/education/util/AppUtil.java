/*
 * Gathers facts about the device, screen and installed app, and performs a few app-wide actions:
 * opening links, copying text, opening an app market page and restarting. Many methods accept a
 * null Context and fall back to Global.application, and then to the system Resources, so they can
 * run before the application object is set. The pad test underlies both isPhone and the device
 * type string sent to the server. The channel lookup reads LocalStorage first only in debug
 * builds. Many platform failures are caught and logged through MyLog, and the method then returns
 * "", -1 or a default value instead of throwing.
 */
package io.drew.education.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.education.BuildConfig;
import io.drew.education.EduApplication;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.interfaces.ICommonFailListener;
import io.drew.education.logic.channel.ChannelMan;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device, screen and app facts, and a few app-wide actions (open a link, restart).
 */
public class AppUtil {

    /**
     * A device whose smallest screen side is at least this many dp is a pad.
     */
    public static final int PAD_MIN_SMALLEST_WIDTH_DP = 600;

    /**
     * Meta-data of the manifest's application that names the install channel.
     */
    public static final String CHANNEL_META_KEY = "CHANNEL";

    /**
     * Key under which a debug build keeps the channel chosen in the debug menu.
     */
    public static final String CACHED_CHANNEL_KEY = "cached_chanel";

    // ---------------------------------------------------------------- phone or pad

    /**
     * True on a pad: the device's smallest screen width is 600dp or more. Read from the
     * application's configuration every time (it does not change while the app runs).
     */
    public static boolean isPad() {
        // Global.application can still be null very early in startup. The system Resources'
        // configuration then stands in; it describes the device's screen rather than this app's
        // resources.
        Context context = Global.application;
        if (context == null) {
            return isPad(Resources.getSystem().getConfiguration());
        }
        return isPad(context);
    }

    public static boolean isPad(Context context) {
        // A null context falls back to isPad(), which never passes null back here, so the two
        // overloads cannot call each other endlessly.
        if (context == null) {
            return isPad();
        }
        return isPad(context.getResources().getConfiguration());
    }

    private static boolean isPad(Configuration configuration) {
        if (configuration == null) {
            return false;
        }
        int smallest = configuration.smallestScreenWidthDp;
        // When the configuration leaves the smallest width undefined, the shorter of the current
        // width and height is used instead. For example, 800x1280 dp gives 800, a pad, while
        // 360x740 gives 360, a phone.
        if (smallest == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
            smallest = Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        }
        // Only a positive width is trusted. If width and height are also 0, the coarse screen-size
        // bucket decides, and LARGE or XLARGE counts as a pad.
        if (smallest > 0) {
            return smallest >= PAD_MIN_SMALLEST_WIDTH_DP;
        }
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPhone() {
        return !isPad();
    }

    /**
     * The "source" the server knows this device by.
     */
    public static String getCurrentDeviceType(Context context) {
        // Computed on every call, so a change to the pad threshold also changes what is reported
        // here.
        return isPad(context) ? "android_pad" : "android";
    }

    // ---------------------------------------------------------------- screen

    /**
     * Width of the window in pixels (it follows the orientation of an activity).
     */
    public static int getScreenWidth(Context context) {
        // widthPixels and heightPixels swap when an activity rotates; getDeviceResolutionRatio
        // sorts them to avoid that.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The fallback order is: the given context, then the application, then the system Resources,
     * so a DisplayMetrics object is returned even with no context at all.
     */
    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = Global.application;
        }
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // The status bar height is looked up by name in the platform's "android" package.
        // getIdentifier returns 0 when no such resource exists, and the method then reports 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * e.g. "1080*2340" (width*height in pixels, portrait sides first).
     */
    public static String getDeviceResolutionRatio(Context context) {
        DisplayMetrics dm = metrics(context);
        // Sorting the two sides makes the string independent of orientation: landscape metrics of
        // 2340x1080 still give "1080*2340".
        int w = Math.min(dm.widthPixels, dm.heightPixels);
        int h = Math.max(dm.widthPixels, dm.heightPixels);
        return w + "*" + h;
    }

    // ---------------------------------------------------------------- device

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getTimeZoneId() {
        // An ID string of the default zone such as "Europe/London", not an offset.
        return TimeZone.getDefault().getID();
    }

    /**
     * MD5 of the IMEI, or "" when the device gives none (no phone, or no permission).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEIMd5(Context context) {
        String imei = null;
        try {
            // The IMEI is read only when READ_PHONE_STATE is granted. Any Throwable from the
            // telephony service is swallowed, leaving imei null, so the result is then the empty
            // string.
            if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Throwable e) {
            imei = null;
        }
        // An empty string means "no id" and is never hashed, so callers can tell it apart from a
        // real 32-character hash.
        return TextUtils.isEmpty(imei) ? "" : md5(imei);
    }

    /**
     * MD5 of the Android id, or "" when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdMd5(Context context) {
        String androidId = null;
        try {
            if (context != null) {
                // Any Throwable is swallowed here as well; a missing or empty Android id produces
                // "".
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable e) {
            androidId = null;
        }
        return TextUtils.isEmpty(androidId) ? "" : md5(androidId);
    }

    /**
     * Hashes the UTF-8 bytes of the text and writes the 16-byte digest as 32 lower-case hex
     * characters. Any exception yields "".
     */
    static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the byte into an int from 0 to 255, so every byte gives exactly
                // two digits: -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Memory of the device and of this app, as sent to the teacher during class, e.g.
     * "avail:1234MB,total:3800MB,low:false,app:85MB".
     */
    public static String getMemoryInfo(Context context) {
        // These values stay -1 and false when the ActivityManager is missing or the call throws. A
        // null context also ends up here, because the resulting NullPointerException is caught
        // below.
        long availMb = -1;
        long totalMb = -1;
        boolean low = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                // Integer division truncates to whole megabytes: 3,984,588,800 bytes / 1,048,576 =
                // 3800.
                availMb = info.availMem / (1024 * 1024);
                totalMb = info.totalMem / (1024 * 1024);
                low = info.lowMemory;
            }
        } catch (Exception e) {
            MyLog.e("getMemoryInfo: " + e.getMessage());
        }
        Runtime rt = Runtime.getRuntime();
        // Counts only the Java heap this process has in use (allocated minus free), not native
        // memory.
        long appMb = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
        return "avail:" + availMb + "MB,total:" + totalMb + "MB,low:" + low + ",app:" + appMb + "MB";
    }

    public static boolean checkCameraHardware(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Returns true if any one of the three camera features is reported.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * True when every permission of the list is granted (an empty list is).
     */
    public static boolean checkPermissions(List<String> permissions) {
        // A null list counts as all granted, and an empty list passes the loop untouched. Without
        // an application context nothing can be checked, so the result is false.
        if (permissions == null) {
            return true;
        }
        Context context = Global.application;
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- app

    public static boolean isDebug() {
        return Global.isDebugVersion;
    }

    /**
     * The install channel: in a debug build the one picked in the debug menu, else the
     * manifest's CHANNEL meta-data, else ChannelMan.CHANNEL_DEFAULT.
     */
    public static String getChannel(Context context) {
        // In a debug build, a channel stored through the debug menu overrides the manifest. Errors
        // from LocalStorage are ignored, and the lookup continues with the manifest.
        if (isDebug()) {
            try {
                String cached = LocalStorage.getString(CACHED_CHANNEL_KEY, "");
                if (!TextUtils.isEmpty(cached)) {
                    return cached;
                }
            } catch (Throwable ignored) {
                // the store is not open yet
            }
        }
        if (context == null) {
            context = Global.application;
        }
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null) {
                    // A purely numeric meta-data value is stored in the Bundle as a number, so it
                    // is read as an Object and turned into text with toString rather than
                    // getString.
                    Object value = meta.get(CHANNEL_META_KEY);
                    if (value != null && !TextUtils.isEmpty(value.toString())) {
                        return value.toString();
                    }
                }
            } catch (Exception e) {
                MyLog.e("getChannel: " + e.getMessage());
            }
        }
        // Reached when the value is missing or empty, or when the lookup failed.
        return ChannelMan.CHANNEL_DEFAULT;
    }

    /**
     * What the server calls this app ("android" unless the channel says otherwise).
     */
    public static String getAppType() {
        // Goes through ChannelMan's current channel, not through getChannel(Context).
        return ChannelMan.getChannel().getAppType();
    }

    public static String getLocalVersionName(Context context) {
        if (context == null) {
            context = Global.application;
        }
        try {
            // With both the context and the application null, the NullPointerException is caught
            // and the build's VERSION_NAME is returned.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null && !TextUtils.isEmpty(info.versionName)) {
                return info.versionName;
            }
        } catch (Exception e) {
            MyLog.e("getLocalVersionName: " + e.getMessage());
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * True in the app's own process (not in a service process of an SDK).
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String processName = getProcessName(context);
        // The default process is named after the package; other processes carry a suffix such as
        // ":remote". An unknown name counts as the main process.
        return processName == null || processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        // Application.getProcessName exists from API 28 onward. Older versions scan the running
        // processes for this process's pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * True when none of the app's screens is visible.
     */
    public static boolean isBackground(Context context) {
        // Prefers the application behind the given context, then the static instance. With neither
        // available, the app is reported as not in the background.
        Context app = context == null ? null : context.getApplicationContext();
        if (app instanceof EduApplication) {
            return !((EduApplication) app).isInForeground();
        }
        if (EduApplication.instance != null) {
            return !EduApplication.instance.isInForeground();
        }
        return false;
    }

    public static void copyContentToClipboard(Context context, String content) {
        if (context == null) {
            context = Global.application;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null content is copied as empty text under the label "text".
            cm.setPrimaryClip(ClipData.newPlainText("text", content == null ? "" : content));
        }
    }

    /**
     * Opens the link in the device's browser.
     */
    public static void loadUrlWithBrowser(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An activity context is preferred. Starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which is added below.
        Context context = Global.activityContext != null ? Global.activityContext : Global.application;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLog.e("no browser for " + url);
        }
    }

    /**
     * Opens the link in the app's own web page (WebViewActivity).
     */
    public static void loadUrlWithInnerBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (context == null) {
            context = Global.activityContext != null ? Global.activityContext : Global.application;
        }
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        // The link travels to WebViewActivity under the extra key "url".
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens an app's page in an app market (marketPackage, or any market when empty). When no
     * market can open it, failListener is told.
     */
    public static void launchAppDetail(String appPackage, String marketPackage, ICommonFailListener failListener) {
        Context context = Global.activityContext != null ? Global.activityContext : Global.application;
        try {
            if (TextUtils.isEmpty(appPackage)) {
                // An empty package is thrown so that it takes the same failure path as a missing
                // market, logging the error and telling failListener.
                throw new ActivityNotFoundException("no package");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
            if (!TextUtils.isEmpty(marketPackage)) {
                // A non-empty marketPackage limits the market: URI to that one store.
                intent.setPackage(marketPackage);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // resolveActivity is checked first, so a missing market is reported through
            // failListener before any start is tried. The listener always receives null.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new ActivityNotFoundException("no market");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            MyLog.e("launchAppDetail failed: " + e.getMessage());
            if (failListener != null) {
                failListener.onFail(null);
            }
        }
    }

    /**
     * Starts the app again from its launcher screen (after a change of server, channel or
     * language): the current task is cleared and the process ends.
     */
    public static void forceRestart() {
        Context context = Global.application;
        if (context == null) {
            // Without an application context nothing happens, and the process keeps running.
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK together with CLEAR_TASK opens the launcher screen in a fresh task and
            // removes the old activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The process is killed even when no launch intent was found; the start request, if any,
        // was issued just before.
        Process.killProcess(Process.myPid());
    }
}
