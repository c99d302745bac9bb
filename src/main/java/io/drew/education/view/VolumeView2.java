package io.drew.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level meter of the device check's microphone test: a row of equal segments lit from the left in
 * proportion to the level given to {@link #setNum(int)} (0 to {@link #MAX_NUM}, the recorder's
 * amplitude scaled to 60).
 */
public class VolumeView2 extends View {

    public static final int MAX_NUM = 60;
    private static final int SEGMENTS = 15;

    private final Paint litPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF segment = new RectF();
    private int num;

    public VolumeView2(Context context) {
        this(context, null);
    }

    public VolumeView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        litPaint.setColor(0xFF8564FF);
        dimPaint.setColor(0xFFE6E6E6);
    }

    /** @param num level, 0 to {@link #MAX_NUM}; values outside are clamped */
    public void setNum(int num) {
        int clamped = Math.max(0, Math.min(MAX_NUM, num));
        if (clamped != this.num) {
            this.num = clamped;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (200 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (12 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Any sound at all lights at least one segment.
        int lit = num == 0 ? 0 : Math.max(1, Math.round((float) num * SEGMENTS / MAX_NUM));
        float slot = width / SEGMENTS;
        float segmentWidth = slot * 0.7f;
        float radius = Math.min(segmentWidth, height) / 4;
        for (int i = 0; i < SEGMENTS; i++) {
            float left = getPaddingLeft() + i * slot + (slot - segmentWidth) / 2;
            segment.set(left, getPaddingTop(), left + segmentWidth, getPaddingTop() + height);
            canvas.drawRoundRect(segment, radius, radius, i < lit ? litPaint : dimPaint);
        }
    }
}
