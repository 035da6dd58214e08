/*
 * Holds a position, a full-screen-return flag and a video tag, set together in the constructor and
 * only read back through getters.
 */
package com.dravator.basic.dao.model.events;

/**
 * Asks a news list to auto-play the video at the given position.
 */
public class NewsListVideoAutoPlayEvent {

    private String videoTag;
    private boolean backFullScreen;
    private int position;

    /**
     * Arguments come as position, flag, tag, not in field order; nothing here checks that position
     * is in range or that the tag is non-null.
     */
    public NewsListVideoAutoPlayEvent(int position, boolean backFullScreen, String videoTag) {
        this.position = position;
        this.backFullScreen = backFullScreen;
        this.videoTag = videoTag;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public boolean isBackFullScreen() {
        return backFullScreen;
    }

    public int getPosition() {
        return position;
    }
}
