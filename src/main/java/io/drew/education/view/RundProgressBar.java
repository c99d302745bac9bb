/*
 * Draws a circular progress indicator. setProgress clamps and stores a value, then invalidates the
 * view. onDraw then repaints a full background ring with an arc on top whose sweep is proportional
 * to that value. Both paints share one density-scaled stroke width, and the ring is fitted into
 * the largest centred square inside the padding, so it stays round.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress bar: a grey ring with a coloured arc from 12 o'clock, clockwise, for the progress
 * (0 to 100), e.g. around the record button while a voice is being recorded.
 */
public class RundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;

    public RundProgressBar(Context context) {
        this(context, null);
    }

    public RundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp in pixels. Both paints get this same width so the arc lies exactly over the ring.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0xFFE6E6E6);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF8600);
    }

    /** @param progress 0 to 100; values outside are clamped */
    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(MAX, progress));
        // Skips the redraw when the clamped value has not changed; for example, setProgress(150)
        // after 100 repaints nothing.
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn before layout, or when the padding leaves no room.
        if (size <= 0) {
            return;
        }
        // Centres the square along the longer axis: for a 200 by 120 view with no padding, size is
        // 120 and left is 40.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The inset of half a stroke keeps the stroke, which is centred on the path, inside the
        // view.
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcBounds, 0, 360, false, ringPaint);
        if (progress > 0) {
            // Starts at the top (-90 degrees) and sweeps clockwise: progress 25 gives 360 * 25 /
            // 100 = 90 degrees.
            canvas.drawArc(arcBounds, -90, 360f * progress / MAX, false, progressPaint);
        }
    }
}
