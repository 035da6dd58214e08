package com.dravator.basic.dao.model.response.user;

/**
 * One collected content item.
 */
public class CollectionBean {
    private String id;

    public String getId() {
        return id;
    }
}
