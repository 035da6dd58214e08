/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java, not
 * served by Maven Central or any registry here: checked, neither group has versions): only the members the
 * app calls. No video is decoded; the player keeps its state (url, tag, position, playing, full screen) and
 * logs what it was asked to do.
 */
package com.shuyu.gsyvideoplayer;

import android.util.Log;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * The one player of the app: which view plays now.
 */
public class GSYVideoManager implements GSYVideoViewBridge {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoView current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setCurrent(GSYVideoView view) {
        if (current != null && current != view) {
            current.release();
        }
        current = view;
    }

    public GSYVideoView getCurrent() {
        return current;
    }

    @Override
    public boolean isPlaying() {
        return current != null && current.isInPlayingState();
    }

    @Override
    public long getCurrentPosition() {
        return current == null ? 0 : current.getCurrentPositionWhenPlaying();
    }

    public static void releaseAllVideos() {
        Log.i("GSYVideoManager", "releaseAllVideos");
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
            INSTANCE.current = null;
        }
    }
}
