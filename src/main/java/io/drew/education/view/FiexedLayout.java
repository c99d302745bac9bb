/*
 * Measures itself to a 16:9 box and then measures its children as a RelativeLayout inside that
 * exact box.
 */
package io.drew.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout of a fixed shape (16:9, the classroom's courseware and whiteboard area): it takes
 * the largest 16:9 size that fits in the space its parent offers, so what it holds is never
 * stretched whatever the screen's proportions.
 */
public class FiexedLayout extends RelativeLayout {

    private static final float WIDTH_RATIO = 16f;
    private static final float HEIGHT_RATIO = 9f;

    public FiexedLayout(Context context) {
        super(context);
    }

    public FiexedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiexedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // With no limit on either side there is no size to fit, so normal RelativeLayout measuring
        // applies and the ratio is not kept.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            width = availableWidth;
            height = Math.round(width * HEIGHT_RATIO / WIDTH_RATIO);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            height = availableHeight;
            width = Math.round(height * WIDTH_RATIO / HEIGHT_RATIO);
        } else {
            // Both sides are limited, exact and at-most alike. The width is filled first, and if
            // its 16:9 height is too tall the height limit wins instead. For 1000 by 500, the
            // height of 563 exceeds 500, so the box becomes 889 by 500.
            width = availableWidth;
            height = Math.round(width * HEIGHT_RATIO / WIDTH_RATIO);
            if (height > availableHeight) {
                height = availableHeight;
                width = Math.round(height * WIDTH_RATIO / HEIGHT_RATIO);
            }
        }
        // Exact specs make RelativeLayout take this size regardless of its children.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
