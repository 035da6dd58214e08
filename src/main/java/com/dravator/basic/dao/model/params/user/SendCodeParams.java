package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Sends an sms code to the phone; captchaId comes from the sliding check.
 */
public class SendCodeParams extends BaseParam {
    private String phone;
    private String captchaId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("phone", phone);
        map.put("captchaId", captchaId);
        return map;
    }
}
