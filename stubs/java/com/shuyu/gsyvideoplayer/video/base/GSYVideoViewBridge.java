/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java, not
 * served by Maven Central or any registry here: checked, neither group has versions): only the members the
 * app calls. Playback is done by android.media.MediaPlayer (GSYVideoManager), shown on a TextureView.
 */
package com.shuyu.gsyvideoplayer.video.base;

/**
 * What a video view asks of the player that plays it.
 */
public interface GSYVideoViewBridge {
    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long time);

    void start();

    void pause();

    int getBufferedPercentage();

    boolean isCacheFile();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    void releaseMediaPlayer();

    /** The tag of the player that plays (a list's or a screen's name). */
    void setPlayTag(String playTag);
}
