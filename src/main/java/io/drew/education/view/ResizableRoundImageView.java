/*
 * Measures its height from its width using the drawable's aspect ratio and draws the image clipped
 * to a rounded rectangle. When the mask is on, the veil is painted inside the same clip, so it
 * gets the same rounded corners.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with rounded corners whose height follows its width in the picture's proportions (a
 * cover image keeps its shape in any column width). {@link #showMask(boolean)} lays a dark veil
 * over it, e.g. for a lesson that is not open yet.
 */
public class ResizableRoundImageView extends AppCompatImageView {

    private static final int MASK_COLOR = 0x80000000;

    /**
     * Path and rect are reused on every draw rather than allocated in onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean maskShown;

    public ResizableRoundImageView(Context context) {
        this(context, null);
    }

    public ResizableRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizableRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corner radius of 8dp.
        radius = 8 * getResources().getDisplayMetrics().density;
        maskPaint.setColor(MASK_COLOR);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows or hides the dark veil. */
    public void showMask(boolean show) {
        // A redraw is requested only when the state actually changes.
        if (show != maskShown) {
            maskShown = show;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The ratio is used only with a known width, a height the parent does not fix exactly, and
        // a drawable with positive intrinsic size. Drawables that report no size fall back to
        // normal measuring.
        if (drawable != null && widthMode != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int contentWidth = width - getPaddingLeft() - getPaddingRight();
            // Integer arithmetic: a content width of 300 and a 1200 x 800 picture give a height of
            // 200 plus vertical padding.
            int height = contentWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()
                    + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // An at-most limit caps the derived height, and the image then crops to fit.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The saved count lets restoreToCount drop the clip, so it does not affect drawing that
        // comes after this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (maskShown) {
            canvas.drawRect(bounds, maskPaint);
        }
        canvas.restoreToCount(save);
    }
}
