package com.dravator.basic.dao.model.events;

/**
 * A paipai post was published: its id.
 */
public class PublishSuccessEvent {
    public final String id;

    public PublishSuccessEvent(String id) {
        this.id = id;
    }

    /** The published post's id. */
    public String getMediaId() {
        return id;
    }
}
