package com.dravator.basic.dao.model.events;

/**
 * Asks the home page to offer switching from the current channel to the local one.
 */
public class AqShowSwitchChannelEvent {

    private boolean local;
    private String localName;
    private String currentName;

    public AqShowSwitchChannelEvent(boolean local, String currentName, String localName) {
        this.local = local;
        this.currentName = currentName;
        this.localName = localName;
    }

    public boolean isLocal() {
        return local;
    }

    public String getLocalName() {
        return localName;
    }

    public String getCurrentName() {
        return currentName;
    }
}
