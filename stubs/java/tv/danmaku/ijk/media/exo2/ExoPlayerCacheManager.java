/*
 * Stand-in for GSYVideoPlayer's exo2 module (com.shuyu:GSYVideoPlayer-exo2 / io.github.carguo:gsyvideoplayer-exo2,
 * not served by any registry here): the Exo engine and cache names the app selects. Playback itself is done
 * by android.media.MediaPlayer (see com.shuyu.gsyvideoplayer.GSYVideoManager).
 */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

public class ExoPlayerCacheManager implements ICacheManager {
}
