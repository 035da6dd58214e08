package com.dravator.basic.dao.model.events;

/**
 * Tells the short video page of a column whether to show the live cover info.
 */
public class TdLiveEvent {

    private String columnId;
    private boolean showLiveCoverInfo;

    public TdLiveEvent(String columnId, boolean showLiveCoverInfo) {
        this.columnId = columnId;
        this.showLiveCoverInfo = showLiveCoverInfo;
    }

    public String getColumnId() {
        return columnId;
    }

    public boolean isShowLiveCoverInfo() {
        return showLiveCoverInfo;
    }
}
