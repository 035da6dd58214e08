package com.dravator.basic.dao.model.events;

/**
 * Posted after a sliding verification page finished; id is the verification id.
 */
public class SlidingVerifyEvent {

    private String id;

    public SlidingVerifyEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
