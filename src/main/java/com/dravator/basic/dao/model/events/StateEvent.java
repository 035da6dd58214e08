/*
 * A mutable holder filled through setters before posting. Until they are set, id is null and
 * praiseState and praiseCount are 0.
 */
package com.dravator.basic.dao.model.events;

/**
 * Carries the new praise state and count of an item.
 */
public class StateEvent {

    private String id;
    /**
     * praiseState is an int rather than a boolean, so any value the sender sets is kept.
     */
    private int praiseState;
    private int praiseCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
