package com.dravator.basic.dao.model.events;

/**
 * Asks lists to refresh the row of the given content.
 */
public class NotifyItemChangedEvent {

    private String contentId;

    public String getContentId() {
        return contentId;
    }
}
