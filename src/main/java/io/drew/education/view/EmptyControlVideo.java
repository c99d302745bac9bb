package io.drew.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.drew.education.R;

/**
 * Video player without controls: just the picture (and the cover until it starts). It is started
 * by the screen that shows it, or by a tap on the cover; gestures don't pause it.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        // No pause/resume by double tap: there is no control to show the state.
    }
}
