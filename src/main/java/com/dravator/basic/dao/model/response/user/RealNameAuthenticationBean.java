package com.dravator.basic.dao.model.response.user;

/**
 * Real-name authentication entry: the page to open.
 */
public class RealNameAuthenticationBean {
    private String authUrl;

    public String getAuthUrl() {
        return authUrl;
    }
}
