/*
 * Builds one JSON object per event and writes it to the log. The public methods pick a kind
 * (common, click, error, rtc or call) and hand the event, detail, params and optional extra fields
 * to write. write adds fields in a fixed order: kind, event, time and detail, then user ids, the
 * common fields filled by init, extra, and finally params nested under their own key. A later put
 * overwrites an earlier key of the same name. The one shared instance's common object is filled by
 * init and read under the same lock.
 */
package io.drew.education.util;

import android.content.res.Resources;
import android.view.View;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.education.EduApplication;

import org.json.JSONObject;

import java.util.Map;

/**
 * The app's event log. Each event becomes one JSON line (kind, event, time, user, kid, device
 * and the event's own fields) written through MyLog under the tag "EventLog". The remote log
 * service the app once sent these to is not part of this build, so nothing leaves the device.
 */
public class AliyunLogHelper {
    public static final String TAG = "EventLog";

    /**
     * Created eagerly, so getInstance never returns null and needs no lock.
     */
    private static final AliyunLogHelper s_instance = new AliyunLogHelper();

    public static AliyunLogHelper getInstance() {
        return s_instance;
    }

    /**
     * Fields added to every event once init has run (app version, device, channel).
     */
    private final JSONObject common = new JSONObject();
    /**
     * Read and written only inside synchronized init.
     */
    private boolean inited;

    /**
     * Gives a flag as "1" or "0" for use as a param value; write would otherwise keep a Boolean as
     * JSON true or false.
     */
    public static String boolToLogString(boolean b) {
        return b ? "1" : "0";
    }

    /**
     * Called once privacy consent is given: from then on every event also carries the device
     * and app facts.
     */
    public synchronized void init(EduApplication application) {
        // A repeat call returns at once, so common is filled only on the first call.
        if (inited) {
            return;
        }
        // One try wraps every put: if a lookup throws, the remaining puts are skipped, yet inited
        // still becomes true below, so init does not run again.
        try {
            common.put("appVersion", AppUtil.getLocalVersionName(application));
            common.put("device", AppUtil.getCurrentDeviceType(application));
            common.put("brand", AppUtil.getDeviceBrand());
            common.put("model", AppUtil.getSystemModel());
            // If getSystemVersion gives 10, os becomes ANDROID_10.
            common.put("os", "ANDROID_" + AppUtil.getSystemVersion());
            common.put("channel", AppUtil.getChannel(application));
        } catch (Exception e) {
            MyLog.e(TAG, "init: " + e.getMessage());
        }
        inited = true;
    }

    public void uploadCommonLog(String event) {
        write("common", event, null, null);
    }

    public void uploadCommonLog(String event, Map<String, ?> params) {
        write("common", event, null, params);
    }

    /**
     * @param detail a free text that goes with the event
     */
    public void uploadCommonLog(String event, String detail, Map<String, ?> params) {
        write("common", event, detail, params);
    }

    /**
     * A tap on a view, by the view's id name, on a page (class name).
     */
    public void uploadClickViewLog(int viewId, String pageName) {
        uploadClickViewLog(viewId, pageName, null);
    }

    public void uploadClickViewLog(int viewId, String pageName, Map<String, ?> params) {
        // view and page go in extra, so they sit at the top level of the line rather than under
        // params; a null page becomes an empty string.
        JSONObject extra = new JSONObject();
        try {
            extra.put("view", viewName(viewId));
            extra.put("page", pageName == null ? "" : pageName);
        } catch (Exception ignored) {
        }
        write("click", "click_view", null, params, extra);
    }

    public void uploadClickLog(String event, Map<String, ?> params) {
        write("click", event, null, params);
    }

    /**
     * The error text goes into detail, and the error kind makes write log at error level.
     */
    public void uploadErrorLog(String event, String error) {
        write("error", event, error, null);
    }

    public void uploadErrorLog(String event, String error, Map<String, ?> params) {
        write("error", event, error, params);
    }

    public void uploadRTCLog(String event) {
        write("rtc", event, null, null);
    }

    public void uploadRTCLog(String event, Map<String, ?> params) {
        write("rtc", event, null, params);
    }

    /**
     * Records that the calling method ran (class, method and line of the caller), with an
     * optional note.
     */
    public void uploadCallLog(String note) {
        // Stays empty if every frame is filtered out.
        String caller = "";
        // The stack begins with getStackTrace and this class, so the loop skips platform, test and
        // helper frames and takes the first other frame as the caller.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            String cls = element.getClassName();
            if (cls.startsWith("java.") || cls.startsWith("dalvik.") || cls.startsWith("android.")
                    || cls.equals(AliyunLogHelper.class.getName()) || cls.startsWith("org.robolectric")
                    || cls.startsWith("sun.") || cls.startsWith("jdk.")) {
                continue;
            }
            caller = cls.substring(cls.lastIndexOf('.') + 1) + "." + element.getMethodName() + ":" + element.getLineNumber();
            break;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("caller", caller);
        } catch (Exception ignored) {
        }
        write("call", "call", note, null, extra);
    }

    private String viewName(int viewId) {
        // NO_ID, or no application yet, gives the number as text, as does an id with no resource
        // entry below.
        if (viewId == View.NO_ID || Global.application == null) {
            return String.valueOf(viewId);
        }
        try {
            // Returns the bare entry name without package or type, e.g. an id declared as btn_ok
            // gives btn_ok.
            return Global.application.getResources().getResourceEntryName(viewId);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(viewId);
        }
    }

    private void write(String kind, String event, String detail, Map<String, ?> params) {
        write(kind, event, detail, params, null);
    }

    private void write(String kind, String event, String detail, Map<String, ?> params, JSONObject extra) {
        // The line is written even if a put fails: the catch only logs, and whatever was added
        // before the failure still goes out.
        JSONObject line = new JSONObject();
        try {
            line.put("kind", kind);
            // A null event becomes an empty string, so the key is always present.
            line.put("event", event == null ? "" : event);
            line.put("time", System.currentTimeMillis());
            if (detail != null) {
                line.put("detail", detail);
            }
            putUser(line);
            // Reads common under the lock init writes it with, so a line never copies a
            // half-filled common object.
            synchronized (this) {
                java.util.Iterator<String> keys = common.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    line.put(k, common.get(k));
                }
            }
            // Copied after common, so on a shared key extra wins.
            if (extra != null) {
                java.util.Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    line.put(k, extra.get(k));
                }
            }
            // An empty map adds no params key at all, the same as null.
            if (params != null && !params.isEmpty()) {
                JSONObject p = new JSONObject();
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    Object v = entry.getValue();
                    // Numbers and Booleans keep their JSON type, a null value becomes JSON null
                    // and anything else becomes its String.valueOf text; a null key becomes
                    // "null". E.g. {count=3, ok=true, tag=null, list=[a]} gives
                    // {"count":3,"ok":true,"tag":null,"list":"[a]"}.
                    p.put(String.valueOf(entry.getKey()), v == null ? JSONObject.NULL : (v instanceof Number || v instanceof Boolean ? v : String.valueOf(v)));
                }
                line.put("params", p);
            }
        } catch (Exception e) {
            MyLog.e(TAG, "bad event " + event + ": " + e.getMessage());
        }
        // Error lines go to MyLog.e and every other kind to MyLog.d.
        if ("error".equals(kind)) {
            MyLog.e(TAG, line.toString());
        } else {
            MyLog.d(TAG, line.toString());
        }
    }

    private void putUser(JSONObject line) {
        // Before the application instance exists, the line carries no user fields.
        EduApplication app = EduApplication.instance;
        if (app == null) {
            return;
        }
        try {
            // Each id is added only when its object is present, so a line can have both ids, only
            // one of them or neither.
            if (app.authInfo != null && app.authInfo.getUser() != null) {
                line.put("userId", app.authInfo.getUser().getId());
            }
            if (app.currentKid != null) {
                line.put("kidId", app.currentKid.getId());
            }
        } catch (Exception ignored) {
            // a half-filled login is logged without user
        }
    }
}
