/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java, not
 * served by Maven Central or any registry here: checked, neither group has versions): only the members the
 * app calls. Playback is done by android.media.MediaPlayer (GSYVideoManager), shown on a TextureView.
 */
package com.shuyu.gsyvideoplayer.cache;

/** Which cache manager new players use. */
public class CacheFactory {

    private static Class<? extends ICacheManager> sCacheManager = ProxyCacheManager.class;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    public static ICacheManager getCacheManager() {
        try {
            return sCacheManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return new ProxyCacheManager();
        }
    }
}
