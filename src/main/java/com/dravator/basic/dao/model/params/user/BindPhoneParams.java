/*
 * Puts a phone number and its SMS code into request parameters for binding the phone.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Binds a phone with its sms code (nonce).
 */
public class BindPhoneParams extends BaseParam {
    private String phone;
    private String nonce;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Both puts are unconditional, so an unset field is sent as a null value under its key.
        map.put("phone", phone);
        map.put("nonce", nonce);
        return map;
    }
}
