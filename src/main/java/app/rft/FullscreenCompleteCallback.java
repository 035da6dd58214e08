/*
 * Callback for when playback ends by itself: it takes the fragment's player out of fullscreen,
 * then releases the shared video player.
 */
package app.rft;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.video.VideoPlayerManager;

/**
 * Fullscreen playback completion callback.
 */
public class FullscreenCompleteCallback extends GSYSampleCallBack {

    private final RtfAywFragment fragment;

    public FullscreenCompleteCallback(RtfAywFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        // The player is read from the fragment when playback completes, not when the callback is
        // built.
        if (fragment.videoPlayer.isIfCurrentIsFullscreen()) {
            fragment.videoPlayer.onBackFullscreen();
        }
        VideoPlayerManager.release();
    }
}
