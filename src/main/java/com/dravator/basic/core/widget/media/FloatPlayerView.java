/*
 * Every setup method ends in setVideoData, which sets the address up lazily, records the content
 * id, type and title, stores the start position and starts playback at once. The variants that
 * take a live flag set it before that call, so the flag is in place when playback starts. The
 * other methods pass their arguments straight through.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;

/**
 * The small floating player that goes on playing a video outside its page, from where the list
 * player stopped.
 */
public class FloatPlayerView extends XYVideoPlayer {

    private long seekOnStart;

    public FloatPlayerView(Context context) {
        super(context);
    }

    public void setVideoData(String url, String contentId, int contentType, String title, long position) {
        // true plays while caching; no cache path or headers are passed.
        setUpLazy(url, true, null, null, title);
        setContentId(contentId);
        setContentType(contentType);
        setContentTitle(title);
        // The position is kept only in this field and read back through getSeekOnStart.
        seekOnStart = position;
        startPlayLogic();
    }

    public void setup(String url, String contentId, int contentType, String title, long position) {
        setVideoData(url, contentId, contentType, title, position);
    }

    public void setPlayInfo(String url, String contentId, int contentType, String title, long position) {
        setVideoData(url, contentId, contentType, title, position);
    }

    /** live: a stream on air rather than a recording. */
    public void setPlayInfo(String url, String contentId, int contentType, String title, long position, boolean live) {
        // Set before setVideoData, so isLive already holds when startPlayLogic runs.
        setLive(live);
        setVideoData(url, contentId, contentType, title, position);
    }

    public void setPlayData(String url, String contentId, int contentType, String title, long position, boolean live) {
        setPlayInfo(url, contentId, contentType, title, position, live);
    }

    public void setUpPlayer(String url, String contentId, int contentType, String title, long position, boolean live) {
        setPlayInfo(url, contentId, contentType, title, position, live);
    }

    public void setUpVideo(String url, String contentId, int contentType, String title, long position, boolean live) {
        setPlayInfo(url, contentId, contentType, title, position, live);
    }

    public long getSeekOnStart() {
        return seekOnStart;
    }
}
