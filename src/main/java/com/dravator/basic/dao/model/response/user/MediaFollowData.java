package com.dravator.basic.dao.model.response.user;

/**
 * Id of a followed media, stored in media_follow_table.
 */
public class MediaFollowData {
    private String id;

    public String getId() {
        return id;
    }

    public MediaFollowData(String id) {
        this.id = id;
    }
}
