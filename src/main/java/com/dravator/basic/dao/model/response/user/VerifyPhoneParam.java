/*
 * Holds the parameters for a phone check. The setters store phone and appId, and getMap lets the
 * base class run its getMap on the inherited map before adding both values under those keys.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Phone verification of an app.
 */
public class VerifyPhoneParam extends BaseParam {
    private String phone;
    private String appId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("phone", phone);
        map.put("appId", appId);
        return map;
    }
}
