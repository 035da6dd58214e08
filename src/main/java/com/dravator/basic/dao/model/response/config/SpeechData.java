package com.dravator.basic.dao.model.response.config;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The speech service's credentials from the back end: app key, token and its lifetime in seconds.
 */
public class SpeechData extends BaseResponse {
    private String appKey;
    private String token;
    private long expireTime;

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
