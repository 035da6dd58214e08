package com.dravator.basic.dao.model.events;

/**
 * Posted when the signed-in user changed (login, logout, profile update); userId may be null.
 */
public class LoginSuccessEvent {

    private String userId;

    public LoginSuccessEvent() {
    }

    public LoginSuccessEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
