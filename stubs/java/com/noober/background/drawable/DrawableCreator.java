// Stand-in for DrawableCreator (com.noober.background.drawable, BackgroundLibrary; not served): builds
// a shape drawable in code. Only the corner radius and the solid colour are offered.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    private DrawableCreator() {
    }

    /** Collects the shape's properties; build() makes the drawable. */
    public static class Builder {

        private float cornersRadius;
        private Integer solidColor;

        public Builder() {
        }

        /** Radius (px) of all four corners. */
        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        /** Fill colour (ARGB). */
        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        /** A rectangle GradientDrawable with the radius and colour set. */
        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (cornersRadius > 0) {
                drawable.setCornerRadius(cornersRadius);
            }
            if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            return drawable;
        }
    }
}
