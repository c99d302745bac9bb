/*
 * Builds one round swatch view per entry of COLORS, each tagged with its colour int. The selection
 * lives only in those tags and in each swatch's background. setSelectedColor repaints every swatch
 * and gives the matching one the thick ring. A tap selects first and then calls the listener, and
 * the first colour is selected at construction.
 */
package io.drew.education.classroom.widget.whiteboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import io.drew.education.R;

/**
 * A row of colour swatches for the whiteboard pen. The chosen swatch gets a dark ring; tapping one
 * selects it and tells the listener.
 */
public class ColorPicker extends LinearLayout {
    /**
     * This order is the left-to-right order of the swatches, and COLORS[0] is the initial
     * selection.
     */
    public static final int[] COLORS = {
            Color.BLACK,
            Color.parseColor("#FF3B30"),
            Color.parseColor("#FF9500"),
            Color.parseColor("#FFCC00"),
            Color.parseColor("#34C759"),
            Color.parseColor("#007AFF"),
            Color.parseColor("#AF52DE"),
            Color.WHITE
    };

    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }

    private OnColorSelectListener listener;
    /**
     * Field initialisers run right after super(), before the constructor body calls init, so init
     * can already pass this value to setSelectedColor.
     */
    private int selectedColor = COLORS[0];

    public ColorPicker(Context context) {
        super(context);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.wb_panel_bg));
        // 24 dp circles with 4 dp margins on every side take 32 dp of row width each, so the eight
        // colours need 256 dp.
        int size = dp(24);
        int margin = dp(4);
        for (final int color : COLORS) {
            View swatch = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            // The colour is boxed into an Integer tag, which setSelectedColor unboxes to learn
            // each swatch's colour.
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the callback, so the ring is already drawn
                    // when the listener runs.
                    setSelectedColor(color);
                    if (listener != null) listener.onColorSelected(color);
                }
            });
            addView(swatch);
        }
        setSelectedColor(selectedColor);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the swatch of that colour without telling the listener.
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child must carry an Integer tag, as init gives each swatch; a child with a
            // null tag throws when unboxed here.
            int swatchColor = (Integer) child.getTag();
            // A new drawable is made for each swatch on every call, so changing one swatch's
            // stroke cannot change another's.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(swatchColor);
            // A colour that is not in COLORS matches no swatch, so every swatch keeps only the
            // thin edge.
            boolean on = swatchColor == color;
            // Every swatch gets a thin grey edge so white stays visible; the chosen one a thick dark ring.
            drawable.setStroke(on ? dp(3) : dp(1), on ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
            child.setBackground(drawable);
            child.setSelected(on);
        }
    }
}
