// Stand-in for SVGAImageView (com.opensource.svgaplayer, SVGAPlayer; not served): an ImageView that
// plays an SVGAVideoEntity's timeline (frame steps at the movie's frame rate, the set number of loops)
// and reports it to its SVGACallback. There is no renderer: the movie's frames are not drawn.
// Layout attributes read by name: loopCount, clearsAfterStop, autoPlay with source (an asset name).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int mLoops;
    private boolean mClearsAfterStop = true;
    private SVGACallback mCallback;
    private SVGAVideoEntity mVideoItem;
    private ValueAnimator mAnimator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /** Number of passes; 0 or less repeats until stopped. */
    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        mClearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation(false);
        mVideoItem = videoItem;
    }

    /** Plays the movie from its first frame. */
    public void startAnimation() {
        final SVGAVideoEntity item = mVideoItem;
        if (item == null || item.getFrames() <= 0) {
            return;
        }
        stopAnimation(false);
        final ValueAnimator animator = ValueAnimator.ofInt(0, item.getFrames() - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Math.max(1, item.durationMillis()));
        animator.setRepeatCount(mLoops <= 0 ? ValueAnimator.INFINITE : mLoops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int lastFrame = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                if (frame != lastFrame && mCallback != null) {
                    lastFrame = frame;
                    mCallback.onStep(frame, (frame + 1) / (double) item.getFrames());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mCallback != null) {
                    mCallback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || mAnimator != animator) {
                    return;
                }
                mAnimator = null;
                if (mClearsAfterStop) {
                    invalidate();
                }
                if (mCallback != null) {
                    mCallback.onFinished();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    /** Stops; clear empties the view. The callback is not told. */
    public void stopAnimation(boolean clear) {
        ValueAnimator animator = mAnimator;
        mAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        if (clear) {
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(mClearsAfterStop);
        super.onDetachedFromWindow();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        boolean autoPlay = true;
        String source = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("loopCount".equals(name)) {
                mLoops = attrs.getAttributeIntValue(i, 0);
            } else if ("clearsAfterStop".equals(name)) {
                mClearsAfterStop = attrs.getAttributeBooleanValue(i, true);
            } else if ("autoPlay".equals(name)) {
                autoPlay = attrs.getAttributeBooleanValue(i, true);
            } else if ("source".equals(name)) {
                source = attrs.getAttributeValue(i);
            }
        }
        if (source != null && !source.isEmpty()) {
            final boolean play = autoPlay;
            new SVGAParser(getContext()).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVideoItem(videoItem);
                    if (play) {
                        startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }
}
