/*
 * Forwards every scroll position change to the listener and keeps a scroll state that moves from
 * touch scrolling to fling to idle. A finger down or moving sets touch scrolling. Lifting it sets
 * fling and starts idleChecker, which polls the scroll position every IDLE_CHECK_DELAY ms and
 * reports idle once two polls in a row match. Arrival at the bottom is reported once and re-armed
 * only after the view scrolls away from the bottom again.
 */
package io.drew.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling: every position change, the scroll state (idle, dragged
 * by a finger, flinging) and reaching the bottom.
 */
public class ListenedScrollView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    /** How often a fling is checked for having stopped. */
    private static final int IDLE_CHECK_DELAY = 50;

    private OnScrollListener onScrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * The scroll position at the last poll, compared with the current one by idleChecker.
     */
    private int lastCheckedScrollY = -1;
    /**
     * Latch that keeps onBottomArrived from firing on every scroll change while the view stays at
     * the bottom.
     */
    private boolean bottomReported;

    public interface OnScrollListener {
        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        /** The content has been scrolled to its end. */
        void onBottomArrived();
    }

    private final Runnable idleChecker = new Runnable() {
        @Override
        public void run() {
            // No movement over one delay counts as stopped, so even a release without a fling
            // reaches idle after about 50 ms.
            if (getScrollY() == lastCheckedScrollY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastCheckedScrollY = getScrollY();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    private void setScrollState(int state) {
        // Only real changes are reported, so the many ACTION_MOVE events of one drag notify the
        // listener once.
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Cancels a pending idle check, so a finger that catches a running fling is not
                // later reported as idle.
                removeCallbacks(idleChecker);
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content may go on moving (fling) after the finger left: idle once it stops.
                setScrollState(SCROLL_STATE_FLING);
                // Seeds the poll with the release position, so the first check measures movement
                // since the finger left.
                lastCheckedScrollY = getScrollY();
                removeCallbacks(idleChecker);
                postDelayed(idleChecker, IDLE_CHECK_DELAY);
                break;
            default:
                break;
        }
        // The superclass still does the actual scrolling and fling.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener the bottom latch is not updated either.
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            // Bottom means the scroll offset plus the visible content height reaches the child's
            // height. For example, with a height of 800, no padding and a child of 2000, this
            // holds once t reaches 1200.
            boolean atBottom = t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getMeasuredHeight();
            if (atBottom && !bottomReported) {
                bottomReported = true;
                onScrollListener.onBottomArrived();
            } else if (!atBottom) {
                bottomReported = false;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the polling so no idle check runs after the view leaves the window.
        removeCallbacks(idleChecker);
        super.onDetachedFromWindow();
    }
}
