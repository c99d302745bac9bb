/*
 * Stand-in for wendu.dsbridge.DWebView (DSBridge for Android, not served here): a WebView that
 * lets page scripts call the app's Java objects by "namespace.method" and lets the app call
 * JavaScript handlers. It keeps DSBridge's wire protocol, so a page using dsbridge.js works:
 * scripts call _dsbridge.call(name, argJson), handlers answer through _dsbridge.returnValue.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue<?>> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callID;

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

    public void removeJavascriptObject(String namespace) {
        synchronized (javaScriptNamespaceInterfaces) {
            javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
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

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    /** Calls a handler the page registered with dsBridge.register; its answer goes to `handler`. */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id;
        synchronized (handlerMap) {
            id = ++callID;
            if (handler != null) {
                handlerMap.put(id, handler);
            }
        }
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(arg == null ? JSONObject.NULL : JSONObject.wrap(arg));
            }
        }
        try {
            JSONObject info = new JSONObject();
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", data.toString());
            evaluateJavascript("window._handleMessageFromNative && window._handleMessageFromNative(" + info + ")");
        } catch (Exception e) {
            synchronized (handlerMap) {
                handlerMap.remove(id);
            }
        }
    }

    public void hasJavascriptMethod(String handlerName, OnReturnValue<Boolean> existCallback) {
        callHandler("_hasJavascriptMethod", new Object[]{handlerName}, existCallback);
    }

    private static Method findMethod(Object target, String name) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            if ((p.length == 1 && p[0] == Object.class)
                    || (p.length == 2 && p[0] == Object.class && p[1] == CompletionHandler.class)) {
                return m;
            }
        }
        return null;
    }

    /** The object scripts see as window._dsbridge. */
    public final class Bridge {

        /** A script calls "namespace.method" with {"data": arg, "_dscbstub": callbackName}. */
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
                String callback = null;
                if (argStr != null && !argStr.isEmpty()) {
                    JSONObject args = new JSONObject(argStr);
                    arg = args.opt("data");
                    if (arg == JSONObject.NULL) {
                        arg = null;
                    }
                    callback = args.optString("_dscbstub", null);
                }
                method.setAccessible(true);
                if (method.getParameterTypes().length == 2) {
                    final String cb = callback;
                    method.invoke(target, arg, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            answer(retValue, true);
                        }

                        @Override
                        public void complete() {
                            answer(null, true);
                        }

                        @Override
                        public void setProgressData(Object value) {
                            answer(value, false);
                        }

                        private void answer(Object value, boolean done) {
                            if (cb == null) {
                                return;
                            }
                            try {
                                JSONObject r = new JSONObject();
                                r.put("code", 0);
                                r.put("data", value == null ? JSONObject.NULL : JSONObject.wrap(value));
                                String script = String.format("%s(%s.data);", cb, r);
                                if (done) {
                                    script += "delete window." + cb;
                                }
                                evaluateJavascript(script);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                    ret.put("code", 0);
                } else {
                    Object value = method.invoke(target, arg);
                    ret.put("code", 0);
                    ret.put("data", value == null ? JSONObject.NULL : JSONObject.wrap(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }

        /** A handler's answer to callHandler: {"id": n, "data": value, "complete": bool}. */
        @JavascriptInterface
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void returnValue(Object obj) {
            try {
                JSONObject json = new JSONObject(String.valueOf(obj));
                int id = json.getInt("id");
                boolean complete = json.optBoolean("complete", true);
                OnReturnValue handler;
                synchronized (handlerMap) {
                    handler = complete ? handlerMap.remove(id) : handlerMap.get(id);
                }
                if (handler != null) {
                    Object data = json.opt("data");
                    final Object value = data == JSONObject.NULL ? null : data;
                    final OnReturnValue h = handler;
                    runOnMain(() -> h.onValue(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
