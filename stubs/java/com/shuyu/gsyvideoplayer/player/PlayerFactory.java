// Stand-in for PlayerFactory (com.shuyu.gsyvideoplayer.player, GSYVideoPlayer; not served): keeps which
// engine class players should use.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }
}
