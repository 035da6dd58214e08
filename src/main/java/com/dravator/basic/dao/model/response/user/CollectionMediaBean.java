package com.dravator.basic.dao.model.response.user;

/**
 * One collected media content item.
 */
public class CollectionMediaBean {
    private String id;

    public String getId() {
        return id;
    }
}
