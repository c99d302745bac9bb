// Stand-in for ShadowLayout (com.lihang; not served): a FrameLayout that draws a soft shadowed card
// behind its content, inset by the shadow's reach; setShadowHidden(true) leaves the plain content.
// Attributes are read by name (hl_shadowHidden, hl_shadowColor, hl_shadowLimit, hl_cornerRadius,
// hl_shadowOffsetX, hl_shadowOffsetY, hl_layoutBackground); other hl_* attributes are ignored.
package com.lihang;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private boolean mShadowHidden;
    private int mShadowColor = 0x2A000000;
    private float mShadowLimit;
    private float mCornerRadius;
    private float mOffsetX;
    private float mOffsetY;
    private int mCardColor = Color.WHITE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCard = new RectF();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShadowLimit = dp(5);
        mCornerRadius = dp(0);
        readAttributes(attrs);
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
        // The shadow needs room around the card, as in the library.
        int inset = (int) (mShadowLimit + 0.5f);
        setPadding(inset + (int) Math.abs(mOffsetX), inset + (int) Math.abs(mOffsetY),
                inset + (int) Math.abs(mOffsetX), inset + (int) Math.abs(mOffsetY));
    }

    /** Hides (true) or shows (false) the shadowed card behind the content. */
    public void setShadowHidden(boolean isShadowHidden) {
        mShadowHidden = isShadowHidden;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mShadowHidden && getWidth() > 0 && getHeight() > 0) {
            mCard.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            mPaint.setColor(mCardColor);
            mPaint.setShadowLayer(Math.max(1f, mShadowLimit), mOffsetX, mOffsetY, mShadowColor);
            canvas.drawRoundRect(mCard, mCornerRadius, mCornerRadius, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("hl_")) {
                continue;
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            String value = attrs.getAttributeValue(i);
            try {
                switch (name) {
                    case "hl_shadowHidden":
                        mShadowHidden = attrs.getAttributeBooleanValue(i, false);
                        break;
                    case "hl_shadowColor":
                        mShadowColor = color(res, value, mShadowColor);
                        break;
                    case "hl_layoutBackground":
                        mCardColor = color(res, value, mCardColor);
                        break;
                    case "hl_shadowLimit":
                        mShadowLimit = dimension(res, value, mShadowLimit);
                        break;
                    case "hl_cornerRadius":
                        mCornerRadius = dimension(res, value, mCornerRadius);
                        break;
                    case "hl_shadowOffsetX":
                        mOffsetX = dimension(res, value, mOffsetX);
                        break;
                    case "hl_shadowOffsetY":
                        mOffsetY = dimension(res, value, mOffsetY);
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException ignored) {
                // An unreadable value keeps the default.
            }
        }
    }

    private int color(int res, String value, int fallback) {
        if (res != 0) {
            return getResources().getColorStateList(res, getContext().getTheme()).getDefaultColor();
        }
        return value == null ? fallback : Color.parseColor(value);
    }

    private float dimension(int res, String value, float fallback) {
        if (res != 0) {
            return getResources().getDimension(res);
        }
        return parseDimension(getResources(), value, fallback);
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

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
