package io.drew.education.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches an activity's decor view and reports the soft keyboard showing and hiding, by comparing
 * the visible height of the window between layouts. Also holds the helpers that hide the keyboard.
 */
public class SoftKeyBoardListener {
    /** A change of the visible height smaller than this is not taken for the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    /** Visible height of the window at the last layout. */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // The visible part shrank: the keyboard came up by the difference.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // The visible part grew: the keyboard went away.
                if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** Starts watching the keyboard of {@code activity}; does nothing without an activity. */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        if (activity == null) return;
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    /** Hides the keyboard opened for the activity's focused view (or its window). */
    public static void hideInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideInput(view);
    }

    /** Hides the keyboard opened for the window that holds {@code view}. */
    public static void hideInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard whatever window opened it (e.g. the comment input dialog that sits over
     * the activity), when it is showing.
     */
    public static void hideSoftKeyBoardDialog(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View focus = activity.getCurrentFocus();
        if (focus != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0)) {
            return;
        }
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }
}
