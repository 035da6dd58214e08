package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;

/**
 * App key and encrypted app secret for the page that asks for them.
 */
public class CkxxAppConfigResponse extends BaseResponse {
    private String appKey;
    private String appSecret;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
