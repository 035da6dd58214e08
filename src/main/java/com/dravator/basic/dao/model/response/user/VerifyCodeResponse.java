package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Numeric code check: name (aac003) and id number (aac002).
 */
public class VerifyCodeResponse extends BaseResponse {
    private String aac003;
    private String aac002;

    public String getAac003() {
        return aac003;
    }

    public String getAac002() {
        return aac002;
    }
}
