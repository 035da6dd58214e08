package com.dravator.basic.dao.model.events;

/**
 * Asks a web page to load a new URL.
 */
public class LoadUrlEvent {

    private String url;

    public String getUrl() {
        return url;
    }
}
