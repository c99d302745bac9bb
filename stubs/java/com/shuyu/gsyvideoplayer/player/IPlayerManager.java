// Stand-in for IPlayerManager (com.shuyu.gsyvideoplayer.player, GSYVideoPlayer; not served): the kind of
// decoding engine players use. The stand-in players decode nothing, so it has no members.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
