/*
 * Collects a third-party login's platform type, openid, profile data, device token and OAuth
 * tokens, and copies them into request parameters. No field is required or checked here, so getMap
 * always adds all nine keys.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Third-party login (type wx, qq or wb) with the platform's profile and tokens.
 */
public class ThirdLoginParams extends BaseParam {
    private String type;
    private String openid;
    private String username;
    private String headimg;
    /**
     * sex is a String here, not a number, and is sent as given.
     */
    private String sex;
    private String deviceToken;
    private String accessToken;
    private String refreshToken;
    private String oauthConsumerKey;

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setOauthConsumerKey(String oauthConsumerKey) {
        this.oauthConsumerKey = oauthConsumerKey;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Each put is unconditional, so a field that was not set goes in as a null value under its
        // key.
        map.put("type", type);
        map.put("openid", openid);
        map.put("username", username);
        map.put("headimg", headimg);
        map.put("sex", sex);
        map.put("deviceToken", deviceToken);
        map.put("accessToken", accessToken);
        map.put("refreshToken", refreshToken);
        map.put("oauthConsumerKey", oauthConsumerKey);
        return map;
    }
}
