package com.dravator.basic.dao.model.events;

/** A live's appointment changed: its id and whether it is now booked. */
public class LiveStateEvent {

    public final String mainId;
    public final boolean order;

    public LiveStateEvent(String mainId, boolean order) {
        this.mainId = mainId;
        this.order = order;
    }

    public boolean getOrder() {
        return order;
    }
}
