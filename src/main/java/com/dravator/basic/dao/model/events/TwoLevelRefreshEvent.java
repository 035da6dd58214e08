package com.dravator.basic.dao.model.events;

/**
 * Opens or finishes the second-floor (two level) refresh of the home page.
 */
public class TwoLevelRefreshEvent {

    public static final int statusOpenRefresh = 1;
    public static final int statusFinishRefresh = 2;

    public int status;

    public TwoLevelRefreshEvent(int status) {
        this.status = status;
    }
}
