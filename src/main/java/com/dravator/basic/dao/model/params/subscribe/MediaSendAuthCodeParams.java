/*
 * Wraps a phone number into request parameters for requesting an SMS code.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Asks for an SMS code for a media account application.
 */
public class MediaSendAuthCodeParams extends BaseParam {

    public String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The phone is public, so it may be assigned directly as well as through setPhone; it is
        // sent only when non-empty.
        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);
        return map;
    }
}
