package com.dravator.basic.dao.model.events;

/**
 * Carries the account's new phone number, after a change.
 */
public class ModifyPhoneEvent {

    private final String phone;

    public ModifyPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhoneNum() {
        return phone;
    }
}
