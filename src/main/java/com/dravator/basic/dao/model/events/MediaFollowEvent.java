/*
 * Holds a follow change as a media id, a subscribe flag and a list position. The three-argument
 * constructor sets all three, and there are no setters, so a receiver reads what the sender built.
 */
package com.dravator.basic.dao.model.events;

/**
 * Posted after a media account was followed (isSubscribe 1) or unfollowed (0).
 */
public class MediaFollowEvent {

    private String mediaId;
    private int isSubscribe;
    private int position;

    /**
     * The empty constructor leaves mediaId null and isSubscribe and position at 0, which reads as
     * an unfollow at row 0.
     */
    public MediaFollowEvent() {
    }

    public MediaFollowEvent(String mediaId, int isSubscribe, int position) {
        this.mediaId = mediaId;
        this.isSubscribe = isSubscribe;
        this.position = position;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public int getPosition() {
        return position;
    }
}
