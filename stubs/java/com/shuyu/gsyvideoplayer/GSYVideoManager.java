// Stand-in for GSYVideoManager (com.shuyu.gsyvideoplayer, GSYVideoPlayer; not served): tracks the one
// player that is playing (a player starting releases the one before) and applies the activity's lifecycle to it.
// There is no decoder (see GSYBaseVideoPlayer).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYBaseVideoPlayer sCurrentPlayer;

    private GSYVideoManager() {
    }

    /** The player now using the (single) media engine. */
    public static void setCurrentPlayer(GSYBaseVideoPlayer player) {
        sCurrentPlayer = player;
    }

    public static GSYBaseVideoPlayer getCurrentPlayer() {
        return sCurrentPlayer;
    }

    /** Pauses the playing video. */
    public static void onPause() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.onVideoPause();
        }
    }

    /** Resumes a paused video. */
    public static void onResume() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.onVideoResume();
        }
    }

    /** Leaves full screen in the context's activity; false when no player is full screen there. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).onBackFullscreen();
                return true;
            }
        }
        return false;
    }

    /** Stops and releases the playing video (its callback's onComplete is told). */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = sCurrentPlayer;
        sCurrentPlayer = null;
        if (player != null) {
            player.onCompletion();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
