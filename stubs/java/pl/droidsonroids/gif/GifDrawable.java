// Stand-in for GifDrawable (pl.droidsonroids.gif, android-gif-drawable): the real one decodes with a
// native library that cannot load on the JVM. This one shows the image's first frame as a still
// picture; start/stop/isPlaying keep the animation state (it starts out playing, as the real one does).
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;


public class GifDrawable extends Drawable implements Animatable {

    /** The first frame, drawn as the whole picture. */
    private final Drawable mFrame;
    private boolean mPlaying = true;

    /** Wraps an already decoded first frame. */
    GifDrawable(Drawable firstFrame) {
        mFrame = firstFrame;
        mFrame.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                unscheduleSelf(what);
            }
        });
    }

    @Override
    public void start() {
        if (!mPlaying) {
            mPlaying = true;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (mPlaying) {
            mPlaying = false;
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return mPlaying;
    }

    /** Whether the animation is running (started and not stopped). */
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        mFrame.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }

    @Override
    public void draw(Canvas canvas) {
        mFrame.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mFrame.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return mFrame.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mFrame.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mFrame.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return mFrame.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFrame.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        int opacity = mFrame.getOpacity();
        return opacity == PixelFormat.OPAQUE ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
