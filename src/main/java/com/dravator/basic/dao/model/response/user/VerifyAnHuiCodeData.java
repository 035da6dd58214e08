/*
 * Holds the card holder's name, card number, phone and place as strings, read through getters
 * only; VerifyAnHuiCodeResponse carries it in its data field.
 */
package com.dravator.basic.dao.model.response.user;

/**
 * Card holder read from an Anhui code.
 */
public class VerifyAnHuiCodeData {
    private String userName;
    private String userCardNo;
    private String userPhone;
    private String userPlace;

    public String getUserName() {
        return userName;
    }

    public String getUserCardNo() {
        return userCardNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPlace() {
        return userPlace;
    }
}
