package com.dravator.basic.dao.model.events;

/**
 * Posted after an item was removed from the user's collection; newsId is its content id.
 */
public class CancelCollectionEvent {

    private String newsId;

    public CancelCollectionEvent(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }
}
