/*
 * Draws a pill-shaped bar: a light track across the padded area and, over it, a left-aligned fill
 * whose width is the stored share of that area, orange normally and grey after setModelGray(true).
 * Both setters store the new state and invalidate only when it changes, and onDraw reads that
 * state on the next pass.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * How much of a class-hour package is used: a rounded track filled from the left by
 * {@link #setPercent(float) percent} (0 to 1). Expired packages are drawn grey
 * ({@link #setModelGray(boolean)}).
 */
public class ClassHourProgress extends View {

    private static final int TRACK_COLOR = 0xFFF2F2F2;
    private static final int FILL_COLOR = 0xFFFF8600;
    private static final int GRAY_FILL_COLOR = 0xFFCDCDCD;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;
    private boolean gray;

    public ClassHourProgress(Context context) {
        this(context, null);
    }

    public ClassHourProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassHourProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(TRACK_COLOR);
        fillPaint.setColor(FILL_COLOR);
    }

    /** @param percent used part, 0 to 1; values outside are clamped */
    public void setPercent(float percent) {
        // Out-of-range input is pinned: 1.5 draws a full bar and -0.2 draws no fill.
        float clamped = Math.max(0f, Math.min(1f, percent));
        if (clamped != this.percent) {
            this.percent = clamped;
            invalidate();
        }
    }

    /** Draws the fill grey (expired) or in colour. */
    public void setModelGray(boolean gray) {
        if (gray != this.gray) {
            this.gray = gray;
            fillPaint.setColor(gray ? GRAY_FILL_COLOR : FILL_COLOR);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 120 by 6 dp plus padding, e.g. 240 by 12 px at density 2; resolveSize
        // lets an exact or smaller parent size win.
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (120 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (6 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding larger than the view leaves no area, so nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height as the corner radius makes both ends fully round.
        float radius = height / 2;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (percent > 0) {
            // At least a full round cap, so a small share still shows.
            float fillWidth = Math.max(height, width * percent);
            // With width 200, height 6 and percent 0.01 the share is 2 px, raised to 6 px so the
            // fill is one round dot. The fill reuses rect, which is overwritten only after the
            // track has been drawn.
            rect.set(left, top, left + fillWidth, top + height);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
