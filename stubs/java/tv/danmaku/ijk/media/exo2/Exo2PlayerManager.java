// Stand-in for Exo2PlayerManager (tv.danmaku.ijk.media.exo2, GSYVideoPlayer's ExoPlayer 2 engine; not
// served): names the engine; the stand-in players decode nothing.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
