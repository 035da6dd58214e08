/*
 * Puts a phone, its SMS code and a new password into request parameters for resetting the
 * password.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Sets a new (signed) password with the sms code (nonce).
 */
public class RetrievePwdParams extends BaseParam {
    private String phone;
    private String nonce;
    private String pass;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The three keys are always present, null-valued when unset, and the password is sent
        // exactly as passed to setPass.
        map.put("phone", phone);
        map.put("nonce", nonce);
        map.put("pass", pass);
        return map;
    }
}
