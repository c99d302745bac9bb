package io.drew.education;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import io.drew.backend.BackendServer;
import io.drew.base.Global;

/** What the tests and the start command share: the backend stand-in, waiting on the app, screenshots. */
public final class AppRun {
    private static BackendServer server;
    private static JsonObject unpaid;
    private static Object paidIn;

    private AppRun() {
    }

    public static synchronized BackendServer backend() {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /**
     * Robolectric keeps the app's static fields from one test to the next in the same sandbox; a
     * freshly installed app has none of what they hold: the consent cache, the server chosen, the
     * event bus with earlier screens subscribed, a login prompt still marked as showing, the lesson
     * and config managers (a schedule request cut off by the end of a test would keep later ones
     * waiting), the clock offsets taken from the server's config and the file provider's roots (the
     * last test's folders). The stand-in's tables go back to the unpaid seed's when an earlier test
     * set a paid state.
     */
    public static void freshInstall() {
        setStatic(io.drew.education.util.PrivacyPolicyUtil.class, "privacyAllowedCache", false);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        Global.API_URL = "";
        io.drew.education.logic.UserMan.getInstance().setLoginDialogShowing(false);
        freshSingleton(io.drew.education.logic.ClassMan.class);
        freshSingleton(io.drew.education.logic.ServerConfigMan.class);
        setStatic(io.drew.education.util.TimeUtil.class, "diffElapsedFromLocalTime", 0L);
        setStatic(io.drew.education.util.TimeUtil.class, "diffServerTimeFromFixed", 0L);
        setStatic(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        if (unpaid != null && paidIn != RuntimeEnvironment.getApplication()) {
            backend().edit(db -> {
                db.entrySet().clear();
                unpaid.entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
            });
            unpaid = null;
        }
    }

    /**
     * Only test code makes a paid state (a VIP parent, a bought course, a paid replay; the seed has
     * none and no call pays): the change writes it into the stand-in's tables. The first
     * freshInstall() of a later test (each test has its own application) puts the tables back.
     */
    public static void paid(Consumer<JsonObject> change) {
        paidIn = RuntimeEnvironment.getApplication();
        backend().edit(db -> {
            if (unpaid == null) unpaid = db.deepCopy();
            change.accept(db);
        });
    }

    /** The row of the stand-in's table with that id, to write a paid state into. */
    public static JsonObject row(JsonObject db, String table, String id) {
        for (JsonElement r : db.getAsJsonArray(table)) {
            if (id.equals(r.getAsJsonObject().get("id").getAsString())) return r.getAsJsonObject();
        }
        throw new AssertionError("no " + table + " " + id);
    }

    /** The seed's parent made a VIP, for the next login or account refresh to read. */
    public static void vipParent() {
        paid(db -> row(db, "users", "1001").addProperty("hadHuaLeMeVip", 1));
    }

    /** Puts a new instance into the class's lazy holder, as a new process would create it. */
    private static void freshSingleton(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            setStatic(Class.forName(type.getName() + "$LazyHolder", true, type.getClassLoader()), "s_instance", make.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at the backend stand-in, as ServerUtil does when it changes servers. */
    public static BackendServer pointAtBackend() {
        Global.API_URL = backend().baseUrl();
        return server;
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds: network
     * answers arrive from OkHttp's threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idleFor(20);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets the delayed work of the screen run (the splash keeps itself up for a second). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Taps away the guide overlays a screen puts up on first use, as a person would. */
    public static void tapAwayGuides(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int round = 0; round < 8; round++) {
            AppRun.idleFor(300);
            View guide = null;
            for (int c = 0; c < decor.getChildCount(); c++) {
                if (decor.getChildAt(c).getClass().getName().startsWith("com.binioter.guideview.")) {
                    guide = decor.getChildAt(c);
                }
            }
            if (guide == null) {
                return;
            }
            guide.performClick();
        }
    }

    /** Saves target/screens/NAME.png of the activity's window and prints the text it shows. */
    public static String screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name, activity.getClass().getSimpleName());
    }

    /** The same for any window's root view, such as a dialog's. */
    public static String screenshot(View root, String name, String what) throws Exception {
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + name + " (" + what + "): " + text);
        return text.toString();
    }

    /** The text the activity's window shows now. */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.append('[').append(t.toString().trim()).append("] ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
