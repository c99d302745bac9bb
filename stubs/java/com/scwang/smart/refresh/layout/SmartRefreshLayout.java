// Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout, 2.x): the served builds are compiled
// against android.support, and the app also needs the non-stock errorView/setErrorView. A plain
// pull-to-refresh layout around one content view: pulling the content down past the header height (or
// autoRefresh) shows a drawn spinner header and calls the OnRefreshListener; finishRefresh closes it.
// There is no load-more footer (setEnableLoadMore only keeps its flag).
package com.scwang.smart.refresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;


import com.scwang.smart.refresh.layout.api.RefreshContent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Height (dp) of the header; pulling past it and letting go starts a refresh. */
    private static final int HEADER_HEIGHT_DP = 60;
    /** How far (in header heights) the content may be pulled. */
    private static final float MAX_PULL_RATE = 2.5f;
    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 250;

    protected OnRefreshListener mRefreshListener;
    protected RefreshContent mRefreshContent;
    /** A view shown over the content when loading fails (set by subclasses, added by them). */
    protected View errorView;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = true;

    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;
    private float mOffset;
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private ValueAnimator mAnimator;
    private final Paint mSpinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSpinnerRect = new RectF();

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (HEADER_HEIGHT_DP * density + 0.5f);
        mSpinnerPaint.setStyle(Paint.Style.STROKE);
        mSpinnerPaint.setStrokeCap(Paint.Cap.ROUND);
        mSpinnerPaint.setStrokeWidth(3 * density);
        mSpinnerPaint.setColor(Color.GRAY);
        setWillNotDraw(false);
        setClipToPadding(false);
        if (attrs != null) {
            // The library's own attributes are read by name (no R class here).
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("srlEnableRefresh".equals(name)) {
                    mEnableRefresh = attrs.getAttributeBooleanValue(i, true);
                } else if ("srlEnableLoadMore".equals(name)) {
                    mEnableLoadMore = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
    }

    // ------------------------------------------------------------------ content

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mRefreshContent == null) {
            // No child in the layout: an empty content keeps index 0 for it.
            super.addView(new FrameLayout(getContext()), 0,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent == null && child != errorView) {
            final View content = child;
            mRefreshContent = new RefreshContent() {
                @Override
                public View getView() {
                    return content;
                }
            };
        }
        child.setTranslationY(mOffset);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (mRefreshContent != null && mRefreshContent.getView() == child) {
            mRefreshContent = null;
        }
    }

    /** Keeps the view to show over the content when loading fails; the caller adds it as a child. */
    public void setErrorView(View view) {
        this.errorView = view;
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mRefreshing) {
            mRefreshing = false;
            animateOffsetTo(0);
        } else if (!mDragging && mOffset != 0) {
            animateOffsetTo(0);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    private void startRefresh() {
        mRefreshing = true;
        mDragging = false;
        animateOffsetTo(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));

        // Children that fill the layout get its final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                int w = lp.width == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft()
                        - getPaddingRight() - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight()
                        + lp.leftMargin + lp.rightMargin, lp.width);
                int h = lp.height == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop()
                        - getPaddingBottom() - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom()
                        + lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    // ------------------------------------------------------------------ header drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset <= 0) {
            return;
        }
        // The header is the strip the content uncovers; a spinner arc grows with the pull and is
        // closed while refreshing.
        float radius = Math.min(mHeaderHeight, mOffset) * 0.25f;
        if (radius < 1) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + Math.min(mOffset, mHeaderHeight) / 2f
                + Math.max(0, mOffset - mHeaderHeight) / 2f;
        mSpinnerRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = mRefreshing ? 300 : Math.min(1f, mOffset / mHeaderHeight) * 300;
        canvas.drawArc(mSpinnerRect, -90, sweep, false, mSpinnerPaint);
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        invalidate();
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mOffset == target) {
            return;
        }
        if (!isAttachedToWindow()) {
            setOffset(target);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(REBOUND_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        setOffset(mRefreshing ? mHeaderHeight : 0);
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mRefreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && dy > mTouchSlop && !canContentScrollUp(ev.getX(), ev.getY())) {
                    mDragging = true;
                    mLastY = ev.getY();
                    if (mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (ev.getY() - mDownY > mTouchSlop) {
                        mDragging = true;
                        mLastY = ev.getY();
                    }
                    return true;
                }
                float next = mOffset + (ev.getY() - mLastY) * DRAG_RATE;
                mLastY = ev.getY();
                setOffset(Math.max(0, Math.min(next, mHeaderHeight * MAX_PULL_RATE)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = mDragging;
                mDragging = false;
                if (wasDragging && ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= mHeaderHeight) {
                    startRefresh();
                } else {
                    animateOffsetTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether the content (any view under the finger) can still scroll towards its top. */
    private boolean canContentScrollUp(float x, float y) {
        View content = mRefreshContent == null ? null : mRefreshContent.getView();
        if (content == null || content.getVisibility() != VISIBLE) {
            return false;
        }
        return canScrollUpAt(content, x - content.getLeft(), y - content.getTop() - content.getTranslationY());
    }

    private static boolean canScrollUpAt(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    if (canScrollUpAt(child, cx, cy)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ layout params

    /** Layout parameters of the layout's children (margins only). */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
