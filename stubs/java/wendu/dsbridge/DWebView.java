/*
 * Stand-in for wendu.dsbridge.DWebView (DSBridge for Android, not served here): a WebView that
 * lets page scripts call the app's Java objects by "namespace.method", with DSBridge's wire
 * protocol, so a page using dsbridge.js works: scripts call _dsbridge.call(name, argJson).
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        setupBridge();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBridge();
    }

    private void setupBridge() {
        getSettings().setJavaScriptEnabled(true);
        // The library's DWebView also registers an internal namespace that dsbridge.js uses for
        // built-in calls, such as checking for a native method or closing the page. This stub
        // registers only this Bridge, so those built-in calls find no target.
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Registers an object whose @JavascriptInterface methods scripts call as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            synchronized (javaScriptNamespaceInterfaces) {
                javaScriptNamespaceInterfaces.put(namespace, object);
            }
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** Runs a script on the main thread, ignoring its result. */
    public void evaluateJavascript(final String script) {
        runOnMain(() -> DWebView.super.evaluateJavascript(script, null));
    }

    private static Method findMethod(Object target, String name) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            // Only one-argument methods are found here. The library also calls asynchronous
            // methods taking (Object, CompletionHandler) and answers through a callback named in
            // the argument JSON, which this stub neither reads nor supports.
            if (p.length == 1 && p[0] == Object.class) {
                return m;
            }
        }
        return null;
    }

    /** The object scripts see as window._dsbridge. */
    public final class Bridge {

        /** A script calls "namespace.method" with {"data": arg}. */
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                String namespace = "";
                String name = methodName == null ? "" : methodName;
                int dot = name.lastIndexOf('.');
                if (dot >= 0) {
                    namespace = name.substring(0, dot);
                    name = name.substring(dot + 1);
                }
                Object target;
                synchronized (javaScriptNamespaceInterfaces) {
                    target = javaScriptNamespaceInterfaces.get(namespace);
                }
                if (target == null) {
                    return ret.toString();
                }
                Method method = findMethod(target, name);
                if (method == null) {
                    return ret.toString();
                }
                Object arg = null;
                if (argStr != null && !argStr.isEmpty()) {
                    JSONObject args = new JSONObject(argStr);
                    arg = args.opt("data");
                    if (arg == JSONObject.NULL) {
                        arg = null;
                    }
                }
                method.setAccessible(true);
                Object value = method.invoke(target, arg);
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : JSONObject.wrap(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }
    }
}
