package com.dravator.basic.dao.model.events;

/**
 * Carries the phone number just bound to the account.
 */
public class BindPhoneEvent {

    private final String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
