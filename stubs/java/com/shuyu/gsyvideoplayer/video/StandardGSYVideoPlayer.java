// Stand-in for StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video, GSYVideoPlayer; not served): the
// standard player with the usual controls; all behaviour is in GSYBaseVideoPlayer (no decoder, no
// renderer). Its own layout is the built-in one (getLayoutId() 0); subclasses give theirs.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
