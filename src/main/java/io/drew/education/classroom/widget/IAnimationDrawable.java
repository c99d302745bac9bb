/*
 * Extends AnimationDrawable to notify a listener once, the first time the animation reaches its
 * last frame.
 */
package io.drew.education.classroom.widget;

import android.graphics.drawable.AnimationDrawable;

public class IAnimationDrawable extends AnimationDrawable {
    private boolean finished = false;
    private IAnimationFinishListener animationFinishListener;

    public interface IAnimationFinishListener {
        void onAnimationFinished();
    }

    public void setAnimationFinishListener(IAnimationFinishListener animationFinishListener) {
        this.animationFinishListener = animationFinishListener;
    }

    /**
     * Called for each frame shown. With 5 frames, the callback fires when idx is 4. Index 0 is
     * skipped, so a one-frame animation, whose last index is 0, never fires. finished is never
     * reset, so later loops stay silent.
     */
    @Override
    public boolean selectDrawable(int idx) {
        boolean res = super.selectDrawable(idx);
        if (idx != 0) {
            if (idx == getNumberOfFrames() - 1 && !finished) {//回调只执行一次
                finished = true;
                if (animationFinishListener != null) {
                    animationFinishListener.onAnimationFinished();
                }
            }
        }
        return res;
    }
}
