package com.dravator.basic.dao.model.events;

/**
 * Asks the given web page to reload with a new URL.
 */
public class RefreshUrlEvent {

    private Object fragment;
    private String url;

    public Object getFragment() {
        return fragment;
    }

    public String getUrl() {
        return url;
    }
}
