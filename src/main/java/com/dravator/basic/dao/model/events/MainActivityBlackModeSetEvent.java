package com.dravator.basic.dao.model.events;

/**
 * Turns the main screen's dark (black) mode on or off.
 */
public class MainActivityBlackModeSetEvent {

    private boolean mainActivityBlackMode;

    public MainActivityBlackModeSetEvent(boolean mainActivityBlackMode) {
        this.mainActivityBlackMode = mainActivityBlackMode;
    }

    public boolean isMainActivityBlackMode() {
        return mainActivityBlackMode;
    }
}
