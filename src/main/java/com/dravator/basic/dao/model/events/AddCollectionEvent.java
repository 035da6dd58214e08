package com.dravator.basic.dao.model.events;

/**
 * Posted after an item was added to the user's collection; newsId is its content id.
 */
public class AddCollectionEvent {

    private String newsId;

    public AddCollectionEvent(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }
}
