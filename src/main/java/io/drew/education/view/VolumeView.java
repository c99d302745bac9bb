package io.drew.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Microphone level of a classroom member: eight bars of growing height, the first
 * {@link #setNum(int) num} of them lit. A member whose microphone is off
 * ({@link #setEnable(boolean) setEnable(true)}, as the classroom passes {@code audio == 0}) gets
 * grey bars with a slash and no level.
 */
public class VolumeView extends View {

    public static final int MAX_LEVEL = 8;

    private final Paint litPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int num;
    private boolean enable;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        litPaint.setColor(0xFF1ED865);
        dimPaint.setColor(0x66FFFFFF);
        offPaint.setColor(0xFFF24724);
        offPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        offPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** @param num lit bars, 0 to {@link #MAX_LEVEL}; values outside are clamped */
    public void setNum(int num) {
        int clamped = Math.max(0, Math.min(MAX_LEVEL, num));
        if (clamped != this.num) {
            this.num = clamped;
            invalidate();
        }
    }

    /** Whether the microphone is off: the callers pass {@code audio == 0}, the member's muted state. */
    public void setEnable(boolean enable) {
        if (enable != this.enable) {
            this.enable = enable;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (40 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (14 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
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
        float slot = width / MAX_LEVEL;
        float barWidth = slot * 0.6f;
        float radius = barWidth / 2;
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < MAX_LEVEL; i++) {
            float barHeight = height * (i + 1) / MAX_LEVEL;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            bar.set(left, bottom - barHeight, left + barWidth, bottom);
            canvas.drawRoundRect(bar, radius, radius, !enable && i < num ? litPaint : dimPaint);
        }
        if (enable) {
            canvas.drawLine(getPaddingLeft(), bottom, getPaddingLeft() + width, getPaddingTop(), offPaint);
        }
    }
}
