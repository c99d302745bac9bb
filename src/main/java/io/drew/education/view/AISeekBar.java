/*
 * Seek bar that draws a marker bitmap at each pause point along its track. Each marker is placed
 * in proportion to its second within the total duration set by initPauseSecound.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import io.drew.education.R;

import java.util.List;

public class AISeekBar extends AppCompatSeekBar {
    private Bitmap bitmap_pause;
    private long maxSeconds;
    private int mTotalWidth;
    private int mTotalHeight;
    private List<Integer> pauseSecondsList;

    public AISeekBar(Context context) {
        super(context);
    }

    public AISeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AISeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must be called before any markers appear. The list is kept by reference, and maxSeconds must
     * be non-zero whenever the list is non-empty.
     */
    public void initPauseSecound(long maxSeconds, List<Integer> pauseSecondsList) {
        this.maxSeconds = maxSeconds;
        this.pauseSecondsList = pauseSecondsList;
        bitmap_pause = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ai_kid);
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mTotalWidth = w;
        mTotalHeight = h;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pauseSecondsList != null && pauseSecondsList.size() > 0) {
            for (int i = 0; i < pauseSecondsList.size(); i++) {
                // x is the width times the second divided by maxSeconds in integer arithmetic, and
                // it marks the bitmap's left edge. For example, 600 px with a pause at 30 of 120 s
                // gives 150. y centres the marker vertically.
                canvas.drawBitmap(bitmap_pause, mTotalWidth * pauseSecondsList.get(i) / maxSeconds, (mTotalHeight - bitmap_pause.getHeight()) / 2, null);

            }
        }
    }
}
