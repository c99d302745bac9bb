/*
 * Stand-in for io.agora.rtc.video.VideoCanvas of the Agora RTC SDK 3.x: which view shows whose
 * video, and how.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;
    public static final int RENDER_MODE_ADAPTIVE = 3;

    public View view;
    public int renderMode;
    public String channelId;
    public int uid;
    public int mirrorMode;

    public VideoCanvas(View view) {
        this(view, RENDER_MODE_HIDDEN, 0);
    }

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }

    public VideoCanvas(View view, int renderMode, int uid, int mirrorMode) {
        this(view, renderMode, uid);
        this.mirrorMode = mirrorMode;
    }

    public VideoCanvas(View view, int renderMode, String channelId, int uid) {
        this(view, renderMode, uid);
        this.channelId = channelId;
    }
}
