package com.dravator.basic.dao.model.events;

/**
 * Carries the user id that an entry (encyclopedia) page asked for.
 */
public class EntryUserIdEvent {

    private String param;
    private String userId;

    public String getParam() {
        return param;
    }

    public String getUserId() {
        return userId;
    }
}
