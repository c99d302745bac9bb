// Stand-in for Guide (com.binioter.guideview, GuideView; not served): show(Activity) lays a dimming
// overlay over the activity's window with a hole over the target view, places each component's view
// beside the target (anchor, fit position and dp offsets as the library defines them), and goes away on
// a click or the back key, calling the visibility listener. clear() takes it away without the listener.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The hole is always the target's own bounds with rounded corners: this stub has none of the
 * library's highlight padding, circle shape, or enter and exit animations.
 */
public class Guide {

    private final View targetView;
    private final int alpha;
    private final int corner;
    private final List<Component> components;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        targetView = builder.targetView;
        alpha = builder.alpha;
        corner = builder.highTargetCorner;
        components = new ArrayList<>(builder.components);
        listener = builder.listener;
    }

    /** Puts the guide over the activity. Does nothing if it is already showing. */
    public void show(Activity activity) {
        if (maskView != null && maskView.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            View view = component.getView(inflater);
            if (view == null) {
                continue;
            }
            MaskLayoutParams lp = new MaskLayoutParams(view.getLayoutParams());
            lp.anchor = component.getAnchor();
            lp.fit = component.getFitPosition();
            lp.offsetX = component.getXOffset();
            lp.offsetY = component.getYOffset();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            maskView.addView(view, lp);
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.requestFocus();
        if (listener != null) {
            listener.onShown();
        }
    }

    /** Takes the guide away and tells the listener. */
    public void dismiss() {
        if (maskView == null || maskView.getParent() == null) {
            return;
        }
        removeMask();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /** Takes the guide away without telling the listener. */
    public void clear() {
        if (maskView == null) {
            return;
        }
        removeMask();
    }

    private void removeMask() {
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
    }

    private static class MaskLayoutParams extends ViewGroup.LayoutParams {
        int anchor = Component.ANCHOR_BOTTOM;
        int fit = Component.FIT_CENTER;
        int offsetX;
        int offsetY;

        MaskLayoutParams(ViewGroup.LayoutParams source) {
            super(source != null ? source.width : WRAP_CONTENT, source != null ? source.height : WRAP_CONTENT);
        }
    }

    /** The overlay: dims everything but the target, hosts the components, and closes on a click. */
    private class MaskView extends ViewGroup {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole = new RectF();
        private final Rect lastTarget = new Rect();
        private final int[] location = new int[2];
        private final int[] ownLocation = new int[2];
        private final ViewTreeObserver.OnPreDrawListener targetWatcher = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The target may move or get its size after the guide is shown.
                Rect now = targetRect();
                if (!now.equals(lastTarget)) {
                    requestLayout();
                    invalidate();
                }
                return true;
            }
        };

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
            paint.setColor(alpha << 24);
            paint.setStyle(Paint.Style.FILL);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click on the overlay dismisses the guide, whereas the library
                    // dismisses only when its builder's auto-dismiss setting is on and also
                    // reports up and down slides to a listener; neither the switch nor the slide
                    // listener exists here.
                    dismiss();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnPreDrawListener(targetWatcher);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnPreDrawListener(targetWatcher);
            super.onDetachedFromWindow();
        }

        /** The target's bounds in this view's coordinates. */
        private Rect targetRect() {
            Rect rect = new Rect();
            if (targetView == null) {
                return rect;
            }
            targetView.getLocationInWindow(location);
            getLocationInWindow(ownLocation);
            rect.left = location[0] - ownLocation[0];
            rect.top = location[1] - ownLocation[1];
            rect.right = rect.left + targetView.getWidth();
            rect.bottom = rect.top + targetView.getHeight();
            return rect;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = child.getLayoutParams();
                int cw = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(w, lp.width == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                int ch = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(h, lp.height == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                child.measure(cw, ch);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            Rect target = targetRect();
            lastTarget.set(target);
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                MaskLayoutParams lp = (MaskLayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                int left;
                int top;
                switch (lp.anchor) {
                    case Component.ANCHOR_LEFT:
                        left = target.left - cw;
                        top = alignStart(lp.fit, target.top, target.bottom, ch);
                        break;
                    case Component.ANCHOR_TOP:
                        left = alignStart(lp.fit, target.left, target.right, cw);
                        top = target.top - ch;
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = target.right;
                        top = alignStart(lp.fit, target.top, target.bottom, ch);
                        break;
                    case Component.ANCHOR_OVER:
                        left = target.centerX() - cw / 2;
                        top = target.centerY() - ch / 2;
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        left = alignStart(lp.fit, target.left, target.right, cw);
                        top = target.bottom;
                        break;
                }
                left += (int) (lp.offsetX * density + 0.5f * Math.signum(lp.offsetX));
                top += (int) (lp.offsetY * density + 0.5f * Math.signum(lp.offsetY));
                child.layout(left, top, left + cw, top + ch);
            }
        }

        /** Where a component of the given size starts along the target's side [from, to]. */
        private int alignStart(int fit, int from, int to, int size) {
            if (fit == Component.FIT_START) {
                return from;
            } else if (fit == Component.FIT_END) {
                return to - size;
            }
            return (from + to) / 2 - size / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect target = targetRect();
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (targetView != null && !target.isEmpty()) {
                hole.set(target);
                path.addRoundRect(hole, corner, corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Nothing under the overlay gets the touch.
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
