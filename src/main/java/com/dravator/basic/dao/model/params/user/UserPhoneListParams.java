/*
 * Adds the phone to the request fields that super.getMap() puts into the inherited map. A phone
 * that was never set goes in as a null value.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * Page of messages of a phone.
 */
public class UserPhoneListParams extends BaseListParam {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("phone", phone);
        return map;
    }
}
