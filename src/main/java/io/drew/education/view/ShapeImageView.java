/*
 * Draws the image and then frames it with four border bitmaps loaded from assets, one strip per
 * side. The frame lies outside the content area, which is the clip bounds shrunk by the view's
 * padding, with a gap of padding pixels. The top and bottom strips span the full width including
 * the side strips, and the left and right strips span the full height including the top and bottom
 * strips, so the corners are covered twice. Each frame is decoded fresh on every draw.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.drew.education.util.CrashSDKUtil;

import java.io.IOException;
import java.io.InputStream;

public class ShapeImageView extends AppCompatImageView {

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int mTotalWidth;
    private int mTotalHeight;

    private int padding = 10;
    private int border = 40;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getRect(canvas);
        Paint paint = new Paint();

        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        // 边框图片
        Bitmap bitmap = getBitmapFromAssets("border_right.png");
        Bitmap bitmap1 = getBitmapFromAssets("border_down.png");
        Bitmap bitmap2 = getBitmapFromAssets("border_left.png");
        Bitmap bitmap3 = getBitmapFromAssets("border_up.png");

        // With content from (50,50) to (250,150), padding 10 and strips 8 px thick, the top strip
        // starts at (32,32) and is 200+10+10+8+8 = 236 px wide and 8 px high; the right strip
        // starts at x 260 and is 100+36 = 136 px high.
        drawImage(canvas, bitmap3, rect.left - padding - bitmap2.getWidth(), rect.top - padding - bitmap3.getHeight(), rect.width() + padding + padding + bitmap2.getWidth() + bitmap.getWidth(), bitmap3.getHeight());
        drawImage(canvas, bitmap, rect.right + padding, rect.top - padding - bitmap3.getHeight(), bitmap.getWidth(), rect.height() + padding + padding + bitmap3.getHeight() + bitmap1.getHeight());
        drawImage(canvas, bitmap1, rect.left - padding - bitmap2.getWidth(), rect.bottom + padding, rect.width() + padding + padding + bitmap2.getWidth() + bitmap.getWidth(), bitmap1.getHeight());
        drawImage(canvas, bitmap2, rect.left - padding - bitmap2.getWidth(), rect.top - padding - bitmap3.getHeight(), bitmap2.getWidth(), rect.height() + padding + padding + bitmap3.getHeight() + bitmap1.getHeight());
    }


    /**
     * The frame sits padding plus strip thickness outside this rectangle, so the view's own
     * padding must be at least that large or the frame is cut off at the clip bounds.
     */
    Rect getRect(Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        rect.bottom -= getPaddingBottom();
        rect.right -= getPaddingRight();
        rect.left += getPaddingLeft();
        rect.top += getPaddingTop();
        return rect;
    }


    public static void drawImage(Canvas canvas, Bitmap image, int x, int y, int w, int h) {
        Rect src = null;// 原矩形为空时绘制整张图片
        Rect dst = new Rect();// 屏幕 >>目标矩形
        dst.left = x;
        dst.top = y;
        dst.right = x + w;
        dst.bottom = y + h;
        // The whole bitmap is scaled into the target rectangle, stretching a strip to the length
        // given by the caller.
        canvas.drawBitmap(image, src, dst, null);
    }


    /**
     * Opens the named asset, reports an IOException through CrashSDKUtil, decodes the stream and
     * then closes it.
     */
    private Bitmap getBitmapFromAssets(String fileName) {
        InputStream open = null;
        try {
            open = getContext().getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(open);
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
