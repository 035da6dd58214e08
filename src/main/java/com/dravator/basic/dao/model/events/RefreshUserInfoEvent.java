package com.dravator.basic.dao.model.events;

/**
 * Asks the personal centre to load the profile of the given user again from the back end.
 */
public class RefreshUserInfoEvent {
    public String userId;

    public RefreshUserInfoEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
