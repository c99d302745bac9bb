/*
 * Draws a mask over a view's four corners: only the part of each corner square that lies outside
 * its quarter circle is painted in a cover colour, and everything else stays transparent, so
 * content beneath appears to have rounded corners. The radii and colours come from XML attributes
 * or the setters. onDraw builds two bitmaps in an off-screen layer: drawSector paints the quarter
 * discs, then drawRect paints the corner squares through a SRC_OUT transfer mode. Where a sector
 * already lies, the square is erased. The result is then composited back onto the view's canvas.
 */
package io.drew.education.classroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import io.drew.education.R;

public class CircularCoverView extends View {
    // corner radii: left top, left bottom, right top, right bottom
    private int mRadFirHPx = 30;
    /**
     * Each radius is in pixels and sets both the quarter-circle radius and the side of the corner
     * square it is cut from.
     */
    private int mRadFirLPx = 30;
    private int mRadSecHPx = 30;
    private int mRadSecLPx = 30;
    /**
     * Shared colour for all four corners, used only while cover_color_4 is false.
     */
    private int coverColor = 0xFFEAEAEA;
    private int leftTopColor = 0xFFEAEAEA;
    private int leftBottomColor = 0xFFEAEAEA;
    private int rightTopColor = 0xFFEAEAEA;
    private int rightBottomColor = 0xFFEAEAEA;

    /**
     * When true, each corner uses its own colour field instead of coverColor.
     */
    private boolean cover_color_4 = false;

    /**
     * No anti-aliasing or filtering, so the bitmaps are copied pixel for pixel.
     */
    private Paint mPaint = new Paint(0);
    private Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularCoverView(Context context) {
        this(context,null);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircularCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each styleable value is read by position; when an attribute is absent, the field keeps
        // its initialiser default as the fallback.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularCoverView);
        mRadFirHPx = typedArray.getDimensionPixelSize(5,mRadFirHPx);
        mRadFirLPx = typedArray.getDimensionPixelSize(3,mRadFirLPx);
        mRadSecHPx = typedArray.getDimensionPixelSize(9,mRadSecHPx);
        mRadSecLPx = typedArray.getDimensionPixelSize(7,mRadSecLPx);

        coverColor = typedArray.getColor(0,coverColor);
        cover_color_4 = typedArray.getBoolean(1,cover_color_4);
        leftTopColor = typedArray.getColor(4, this.leftTopColor);
        leftBottomColor = typedArray.getColor(2, this.leftBottomColor);
        rightTopColor = typedArray.getColor(8, this.rightTopColor);
        rightBottomColor = typedArray.getColor(6, this.rightBottomColor);
        typedArray.recycle();
    }


    /**
     * Values are used as pixel radii, not angles; the argument order differs from the field
     * comment above. The change shows the next time onDraw runs.
     */
    public void setRadians(int leftTopRadians, int rightTopRadians, int leftBottomRadians, int rightBottomRadians) {
        this.mRadFirHPx = leftTopRadians;
        this.mRadSecHPx = rightTopRadians;
        this.mRadFirLPx = leftBottomRadians;
        this.mRadSecLPx = rightBottomRadians;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    /**
     * Only the alpha of these discs matters, because SRC_OUT later uses them purely as an eraser
     * and their colour never reaches the screen.
     */
    private Bitmap drawSector(int width, int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFCC44);

        // The oval is twice the radius, so the 90° wedge is a quarter disc touching the corner;
        // with radius 30 the top-left oval (0,0,60,60) gives a wedge centred at (30,30).
        canvas.drawArc(new RectF(0, 0, mRadFirHPx * 2, mRadFirHPx * 2), 180, 90, true, paint);
        canvas.drawArc(new RectF(0, getHeight() - mRadFirLPx * 2, mRadFirLPx * 2, getHeight()), 90, 90, true, paint);

        canvas.drawArc(new RectF(getWidth() - mRadSecHPx * 2, 0, getWidth(), mRadSecHPx * 2), 270, 90, true, paint);
        canvas.drawArc(new RectF(getWidth() - mRadSecLPx * 2, getHeight() - mRadSecLPx * 2, getWidth(), getHeight()), 0, 90, true, paint);
        return bitmap;
    }

    /**
     * Each square has a side equal to its radius, so it exactly bounds the matching quarter disc
     * from drawSector.
     */
    private Bitmap drawRect(int width, int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (!cover_color_4) {
            paint.setColor(coverColor);
        }
        if (cover_color_4) {
            paint.setColor(this.leftTopColor);
        }
        canvas.drawRect(new RectF(0,0, mRadFirHPx, mRadFirHPx),paint);
        if (cover_color_4) {
            paint.setColor(this.leftBottomColor);
        }
        canvas.drawRect(new RectF(0,getHeight() - mRadFirLPx, mRadFirLPx, getHeight()),paint);
        if (cover_color_4) {
            paint.setColor(this.rightTopColor);
        }
        canvas.drawRect(new RectF(getWidth() - mRadSecHPx,0, getWidth(), mRadSecHPx),paint);
        if (cover_color_4) {
            paint.setColor(this.rightBottomColor);
        }
        canvas.drawRect(new RectF(getWidth() - mRadSecLPx,getHeight() - mRadSecLPx, getWidth(), getHeight()),paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setFilterBitmap(false);
        mPaint.setStyle(Paint.Style.FILL);

        // The off-screen layer makes SRC_OUT compare against the sector bitmap alone rather than
        // whatever the parent already drew.
        int sc = canvas.saveLayer(0.0F,0.0F,getWidth(),getHeight(),null,
                Canvas.ALL_SAVE_FLAG
        );

        canvas.drawBitmap(drawSector(getWidth(), getHeight()),0,0,mPaint);

        // keep only the corner squares outside the sectors, leaving rounded-corner covers
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(drawRect(getWidth(), getHeight()),0,0,mPaint);

        // Resetting the mode lets the next frame draw the sector bitmap normally with the same
        // paint.
        mPaint.setXfermode(null);

        // Composites the masked layer back onto the view's canvas.
        canvas.restoreToCount(sc);
    }
}
