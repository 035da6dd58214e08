package com.dravator.basic.dao.model.events;

/**
 * Asks a page to reload; fragment, when set, is the page meant.
 */
public class RefreshEvent {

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
