/*
 * Extends a text view with a voice icon drawn in space reserved on its left. The constructor
 * widens the left padding by the icon size plus a gap, and onDraw paints a dot and up to three
 * concentric arcs there in the current text colour. setPlaying starts or stops a self-reposting
 * runnable that steps shownWaves through 1, 2, 3 every 300 ms and repaints. The attach and detach
 * callbacks cancel and resume that loop.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text (e.g. a voice comment's length) with a voice sign before it: a dot and three sound waves.
 * While {@link #setPlaying(boolean) playing} the waves appear one after another in a loop.
 */
public class VoiceTextView extends AppCompatTextView {

    private static final int WAVES = 3;
    private static final int FRAME_MS = 300;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float iconSize;
    private final float gap;
    private final int basePaddingLeft;
    private boolean playing;
    /** Waves shown in the current frame while playing (1..3). */
    private int shownWaves = WAVES;

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            // Cycles 1, 2, 3 and back to 1: with shownWaves at 3, 3 % 3 + 1 = 1.
            shownWaves = shownWaves % WAVES + 1;
            invalidate();
            // The loop continues only while playing is set.
            if (playing) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public VoiceTextView(Context context) {
        this(context, null);
    }

    public VoiceTextView(Context context, AttributeSet attrs) {
        // Passes the platform text view style as the default, so the view looks like a plain text
        // view when no style is given.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VoiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        iconSize = 16 * density;
        gap = 6 * density;
        dotPaint.setStyle(Paint.Style.FILL);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(1.6f * density);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        // Keeps the padding given before widening it. The icon is drawn from this original edge,
        // so anyone changing the padding later must keep the extra iconSize + gap.
        basePaddingLeft = getPaddingLeft();
        setPadding(basePaddingLeft + (int) (iconSize + gap), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /** Starts or stops the wave animation. */
    public void setPlaying(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        // Clears any pending frame first, so toggling never leaves two loops posted.
        removeCallbacks(animator);
        if (playing) {
            // Playing starts from one wave; when stopped, all three show as a still icon.
            shownWaves = 1;
            postDelayed(animator, FRAME_MS);
        } else {
            shownWaves = WAVES;
        }
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = getCurrentTextColor();
        dotPaint.setColor(color);
        wavePaint.setColor(color);
        // Adds the scroll offsets so the icon stays at the left edge when the text content is
        // scrolled.
        float left = basePaddingLeft + getScrollX();
        float centerY = getHeight() / 2f + getScrollY();
        // Splits the icon into four steps: at density 2, iconSize is 32 px and step is 8 px, so
        // the waves have radii of 8, 16 and 24 px around the dot's centre at left + 4.
        float step = iconSize / (WAVES + 1);
        // The sound comes out of a dot at the left and spreads to the right.
        canvas.drawCircle(left + step / 2, centerY, step / 2.5f, dotPaint);
        for (int i = 1; i <= shownWaves; i++) {
            float radius = step * i;
            arcBounds.set(left + step / 2 - radius, centerY - radius, left + step / 2 + radius, centerY + radius);
            // Each wave is the 90-degree arc from -45 to +45 degrees, the right-facing part of its
            // circle.
            canvas.drawArc(arcBounds, -45, 90, false, wavePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending frame so the loop does not go on for a detached view.
        removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop that detach cancelled, if the view is still marked as playing.
        if (playing) {
            removeCallbacks(animator);
            postDelayed(animator, FRAME_MS);
        }
    }
}
