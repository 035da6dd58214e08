package com.dravator.basic.dao.model.events;

/**
 * Starts (startTime true) or stops (false) the polling of a radio/TV chat room for new messages.
 */
public class RftStartTimeEvent {

    private boolean startTime;

    public RftStartTimeEvent(boolean startTime) {
        this.startTime = startTime;
    }

    public boolean isStartTime() {
        return startTime;
    }

    public void setStartTime(boolean startTime) {
        this.startTime = startTime;
    }
}
