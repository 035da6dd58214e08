package com.dravator.basic.dao.model.events;

/**
 * A media news list (by its type) finished loading: canRefresh true when a page arrived (or the
 * load failed), false when its last page was reached.
 */
public class RefreshOrMoreEvent {

    private final boolean canRefresh;
    private final int type;

    public RefreshOrMoreEvent(boolean canRefresh, int type) {
        this.canRefresh = canRefresh;
        this.type = type;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public int getType() {
        return type;
    }
}
