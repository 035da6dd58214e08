package com.dravator.basic.dao.model.events;

/**
 * Posted after a praise (attend) was given to or taken from an item.
 */
public class NRRPraiseEvent {

    private boolean attend;
    private String id;

    public NRRPraiseEvent(String id, boolean attend) {
        this.id = id;
        this.attend = attend;
    }

    public boolean isAttend() {
        return attend;
    }

    public String getId() {
        return id;
    }
}
