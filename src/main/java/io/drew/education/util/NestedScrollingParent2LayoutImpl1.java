package io.drew.education.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Vertical layout of a header (top view), a tab strip and a ViewPager. When the list inside the
 * pager scrolls, the header scrolls away first; then the tab strip stays pinned at the top and the
 * list scrolls. Scrolling back down, the list returns to its top before the header comes back.
 * The pager is made as tall as this layout minus the tab strip, so a pinned tab strip and the
 * pager fill the screen exactly. Scroll changes are reported through the View's own
 * {@link View.OnScrollChangeListener} (scrollY 0 = header fully shown).
 */
public class NestedScrollingParent2LayoutImpl1 extends LinearLayout implements NestedScrollingParent2 {

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private View topView;
    private View tabLayout;
    private ViewPager viewPager;
    /** How far the layout can scroll: the height of the header. */
    private int topViewHeight;

    public NestedScrollingParent2LayoutImpl1(Context context) {
        this(context, null);
    }

    public NestedScrollingParent2LayoutImpl1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollingParent2LayoutImpl1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setTopView(View topView) {
        this.topView = topView;
        requestLayout();
    }

    public void setTabLayout(View tabLayout) {
        this.tabLayout = tabLayout;
        requestLayout();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a pager laid out inside this layout is sized to the space under the tab strip.
        if (viewPager != null && viewPager.getParent() == this) {
            int tabHeight = tabLayout != null && tabLayout.getParent() == this && tabLayout.getVisibility() != GONE
                    ? tabLayout.getMeasuredHeight() : 0;
            int pagerHeight = getMeasuredHeight() - tabHeight;
            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            if (pagerHeight > 0 && lp.height != pagerHeight) {
                lp.height = pagerHeight;
                viewPager.setLayoutParams(lp);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        topViewHeight = topView != null && topView.getParent() == this && topView.getVisibility() != GONE
                ? topView.getMeasuredHeight() : 0;
        // The header may have shrunk: keep the scroll inside the new range.
        if (getScrollY() > topViewHeight) {
            scrollTo(0, topViewHeight);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) y = 0;
        if (y > topViewHeight) y = topViewHeight;
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    // NestedScrollingParent2

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The list is at its top and still pulled down: bring the header back.
        if (dyUnconsumed < 0) {
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolling up while the header still shows: the header goes first.
        boolean hideTop = dy > 0 && getScrollY() < topViewHeight;
        // Scrolling down with the list already at its top: the header comes back.
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    // NestedScrollingParent (the platform path used by framework views)

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
