// Stand-in for BLTextView (com.noober.background.view, BackgroundLibrary; not served): a TextView. If
// the layout gives it the library's shape attributes (bl_shape, bl_solid_color, bl_stroke_color,
// bl_stroke_width, bl_corners_radius and the per-corner radii), they are read by name and set as the
// background; other bl_* attributes are ignored.
package com.noober.background.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {

    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyShape(attrs);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyShape(attrs);
    }

    private void applyShape(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        boolean found = false;
        int shape = GradientDrawable.RECTANGLE;
        Integer solid = null;
        int strokeColor = Color.TRANSPARENT;
        float strokeWidth = 0;
        float radius = 0;
        float[] corners = null;
        // Only attributes written on the element itself are seen here, because the AttributeSet is
        // walked by attribute name. A bl_* value that comes from a style or theme is therefore
        // missed, unlike the library, which reads these attributes as styled attributes.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("bl_")) {
                continue;
            }
            switch (name) {
                case "bl_shape":
                    shape = attrs.getAttributeIntValue(i, GradientDrawable.RECTANGLE);
                    found = true;
                    break;
                case "bl_solid_color":
                    solid = color(attrs, i, Color.TRANSPARENT);
                    found = true;
                    break;
                case "bl_stroke_color":
                    strokeColor = color(attrs, i, Color.TRANSPARENT);
                    found = true;
                    break;
                case "bl_stroke_width":
                    strokeWidth = dimension(attrs, i, 0);
                    found = true;
                    break;
                case "bl_corners_radius":
                    radius = dimension(attrs, i, 0);
                    found = true;
                    break;
                case "bl_corners_topLeftRadius":
                case "bl_corners_topRightRadius":
                case "bl_corners_bottomRightRadius":
                case "bl_corners_bottomLeftRadius":
                    if (corners == null) {
                        corners = new float[8];
                    }
                    int at = name.endsWith("topLeftRadius") ? 0 : name.endsWith("topRightRadius") ? 2
                            : name.endsWith("bottomRightRadius") ? 4 : 6;
                    corners[at] = corners[at + 1] = dimension(attrs, i, 0);
                    found = true;
                    break;
                default:
                    break;
            }
        }
        if (!found) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (solid != null) {
            drawable.setColor(solid);
        }
        if (strokeWidth > 0) {
            drawable.setStroke((int) strokeWidth, strokeColor);
        }
        if (corners != null) {
            drawable.setCornerRadii(corners);
        } else if (radius > 0) {
            drawable.setCornerRadius(radius);
        }
        setBackground(drawable);
    }

    private int color(AttributeSet attrs, int index, int fallback) {
        int res = attrs.getAttributeResourceValue(index, 0);
        try {
            if (res != 0) {
                return getResources().getColorStateList(res, getContext().getTheme()).getDefaultColor();
            }
            String value = attrs.getAttributeValue(index);
            return value == null ? fallback : Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private float dimension(AttributeSet attrs, int index, float fallback) {
        int res = attrs.getAttributeResourceValue(index, 0);
        try {
            if (res != 0) {
                return getResources().getDimension(res);
            }
            return parseDimension(getResources(), attrs.getAttributeValue(index), fallback);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Reads a compiled dimension such as "14.0sp", "2.0dip", "10pt" or "3px". */
    private static float parseDimension(Resources res, String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        String[][] units = {{"dip", "1"}, {"dp", "1"}, {"sp", "2"}, {"pt", "3"}, {"px", "0"}, {"in", "4"}, {"mm", "5"}};
        for (String[] unit : units) {
            if (value.endsWith(unit[0])) {
                float number = Float.parseFloat(value.substring(0, value.length() - unit[0].length()).trim());
                return TypedValue.applyDimension(Integer.parseInt(unit[1]), number, res.getDisplayMetrics());
            }
        }
        return fallback;
    }
}
