package com.dravator.basic.dao.model.events;

/**
 * Posted when the user picks another of their media accounts (an empty id means all of them).
 */
public class MediaChangeEvent {

    private final String mediaId;

    public MediaChangeEvent(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
