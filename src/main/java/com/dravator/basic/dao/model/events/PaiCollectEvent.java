package com.dravator.basic.dao.model.events;

/**
 * Posted after a media post was collected (collect 1) or uncollected (0).
 */
public class PaiCollectEvent {

    private int collect;
    private String id;

    public PaiCollectEvent(int collect, String id) {
        this.collect = collect;
        this.id = id;
    }

    public int getState() {
        return collect;
    }

    public String getId() {
        return id;
    }
}
