/*
 * Text view that, when a size attribute is given, shrinks its text evenly to fit on one line,
 * starting from that size. Without the attribute it behaves as a plain BLTextView.
 */
package io.drew.education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.widget.TextViewCompat;

import com.noober.background.view.BLTextView;

import io.drew.education.R;

public class MaxWidthBLTextView extends BLTextView {
    public MaxWidthBLTextView(Context context) {
        this(context, null, 0);
    }

    public MaxWidthBLTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxWidthBLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthBLTextView);
        // Index 0 of the styleable is read with a -1 default, which marks the attribute as absent
        // so the block below is skipped.
        int maxWidth = typedArray.getDimensionPixelSize(0, -1);
        if (maxWidth >= 0) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            // The autosize range runs from 1 px to maxWidth px in 1 px steps, so a value of 24px
            // lets the text shrink from 24 px down to 1 px.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, maxWidth, 1, TypedValue.COMPLEX_UNIT_PX);
            // single line, text auto-shrinks from the given maximum size
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxWidth);
            this.setMaxLines(1);
        }
        // Recycled on both paths, after the single read.
        typedArray.recycle();
    }
}
