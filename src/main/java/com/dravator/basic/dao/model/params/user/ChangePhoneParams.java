/*
 * Puts the new phone, its SMS code and the password into request parameters for changing the
 * phone.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Changes the phone with its sms code (nonce) and the (encrypted) password.
 */
public class ChangePhoneParams extends BaseParam {
    private String phone;
    private String nonce;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // No field is checked: each of the three keys is always present, with a null value if its
        // setter was not called.
        map.put("phone", phone);
        map.put("nonce", nonce);
        // The password is put exactly as given to setPassword; nothing is encrypted in this class.
        map.put("password", password);
        return map;
    }
}
