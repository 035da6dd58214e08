package com.dravator.basic.dao.model.events;

/**
 * Tells the shop page of a column whether sliding up to the shop is allowed.
 */
public class TdSlideUpToViewEvent {

    private String columnId;
    private boolean supportSlideUp;

    public TdSlideUpToViewEvent(String columnId, boolean supportSlideUp) {
        this.columnId = columnId;
        this.supportSlideUp = supportSlideUp;
    }

    public String getColumnId() {
        return columnId;
    }

    public boolean isSupportSlideUp() {
        return supportSlideUp;
    }
}
