package io.drew.education.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.drew.education.AppRun;
import io.drew.education.StartTest;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.util.PrivacyPolicyUtil;

/** What the job tests share: a logged-in home, tabs, the screen a click opened, rows of a list. */
final class JobRun {
    private JobRun() {
    }

    /** After consent, logs in as the seed's parent and opens the home, as a later launch does. */
    static HomeActivity loggedInHome() {
        AppRun.freshInstall();
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        io.drew.education.sdk.SDKInitHelper.getInstance().init();   // what a start after consent runs
        StartTest.loginWithPassword();
        ActivityController<HomeActivity> built = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = built.get();
        CONTROLLERS.put(home, built);
        AppRun.idleFor(600);
        // forget what the home's start-up started: the next started screen is a tap's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        return home;
    }

    /** Taps the tab button and lets its fragment come up; taps away the first-use guides it puts up. */
    static void tab(HomeActivity home, int tabButton) {
        home.findViewById(tabButton).performClick();
        AppRun.idleFor(600);
        AppRun.tapAwayGuides(home);
    }

    /**
     * Lets scrolls started by a tap (a pager moving to a page, a list to a row) run to their end:
     * they advance when the window is drawn, as each frame does on a device.
     */
    static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        for (int k = 0; k < 30; k++) {
            root.draw(new android.graphics.Canvas(frame));
            AppRun.idleFor(20);
        }
    }

    /** Scrolls the list until a row shows the text, as a person scrolls down to it. */
    static View scrollTo(Activity activity, RecyclerView list, String text) {
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            View found = row(list, text);
            if (found != null) {
                return found;
            }
            list.scrollToPosition(k);
            AppRun.idleFor(100);
            settle(activity);
        }
        View found = row(list, text);
        assertNotNull("a row showing " + text, found);
        return found;
    }

    /** The text of every row of the list, scrolling through it as a person reads it top to bottom. */
    static String allRows(Activity activity, RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            list.scrollToPosition(k);
            AppRun.idleFor(50);
            settle(activity);
            for (TextView t : all(list, TextView.class)) {
                text.append('[').append(t.getText()).append("] ");
            }
        }
        return text.toString();
    }

    /** A tap, then the time a person takes before the next one (the app drops double taps). */
    static void tap(View view) {
        assertNotNull("view to tap", view);
        view.performClick();
        AppRun.idleFor(600);
    }

    /** The activity the last tap in FROM started, created and shown, of the type expected. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was started", next);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but " + next.getComponent().getClassName() + " was started");
        }
        ActivityController<T> built = Robolectric.buildActivity(type, next).setup();
        CONTROLLERS.put(built.get(), built);
        AppRun.idleFor(300);
        return built.get();
    }

    private static final java.util.Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** The opened (or logged-in home) activity torn down and built again from its saved state, as after a turn of the screen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T rebuilt(T activity) {
        ActivityController<T> built = (ActivityController<T>) CONTROLLERS.remove(activity);
        T again = built.recreate().get();
        CONTROLLERS.put(again, built);
        AppRun.idleFor(300);
        return again;
    }

    /** Waits for the app to start this activity (passing over others it started), for a test to build. */
    static Intent started(Activity from, Class<?> wanted) {
        return started(from, "start of " + wanted.getSimpleName(),
                next -> next.getComponent() != null && wanted.getName().equals(next.getComponent().getClassName()));
    }

    /** Waits for the app to start an activity by an intent that the test wants (passing over others it started). */
    static Intent started(Activity from, String what, java.util.function.Predicate<Intent> wanted) {
        Intent[] found = {null};
        AppRun.waitFor(what, () -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                if (wanted.test(next)) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types into the first text field under the view. */
    static void type(View field, String text) {
        java.util.List<EditText> edits = all(field, EditText.class);
        assertTrue("a text field", !edits.isEmpty());
        edits.get(0).setText(text);
    }

    /** Waits for a shown dialog whose window holds the view, and returns that window's root. */
    static View dialogWith(int viewId) {
        View[] found = {null};
        AppRun.waitFor("a dialog with " + viewId, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow().getDecorView().findViewById(viewId) != null) {
                    found[0] = d.getWindow().getDecorView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a shown dialog showing this text, and returns its root. */
    static View dialogShowing(String wanted) {
        View[] found = {null};
        AppRun.waitFor("a dialog showing " + wanted, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && shows(d.getWindow().getDecorView(), wanted)) {
                    found[0] = d.getWindow().getDecorView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The dialog shown last. */
    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The row of the list that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        for (int k = 0; k < list.getChildCount(); k++) {
            View child = list.getChildAt(k);
            if (shows(child, text)) {
                return child;
            }
        }
        return null;
    }

    /** The shown list holding the text. */
    static RecyclerView listWith(Activity activity, String text) {
        for (RecyclerView rv : all(activity.getWindow().getDecorView(), RecyclerView.class)) {
            if (rv.isShown() && row(rv, text) != null) {
                return rv;
            }
        }
        throw new AssertionError("no list shows " + text);
    }

    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                if (shows(group.getChildAt(k), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown view of that id under the root (a screen may hold hidden ones of the same id). */
    static View shown(Activity activity, int id) {
        for (View v : all(activity.getWindow().getDecorView(), View.class)) {
            if (v.getId() == id && v.isShown() && v.hasOnClickListeners()) {
                return v;
            }
        }
        throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
    }

    /** The first shown view of that id under the root, or null. */
    static View shownWith(View root, int id) {
        for (View v : all(root, View.class)) {
            if (v.getId() == id && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Every view of the type under the root, in tree order. */
    static <T extends View> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                out.addAll(all(((ViewGroup) root).getChildAt(k), type));
            }
        }
        return out;
    }

    /** Waits until the activity's window shows the text. */
    static void waitForText(Activity activity, String text) {
        try {
            AppRun.waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                    () -> AppRun.visibleText(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; it shows " + AppRun.visibleText(activity));
        }
    }
}
