package com.dravator.basic.dao.model.events;

/**
 * Asks a page to reload (through EventBus, or BroadcastEventBus as an Event); fragment, when set,
 * is the page meant.
 */
public class RefreshEvent implements Event {

    private Object fragment;

    public RefreshEvent() {
    }

    public RefreshEvent(Object fragment) {
        this.fragment = fragment;
    }

    public Object getFragment() {
        return fragment;
    }
}
