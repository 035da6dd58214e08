package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Splash advert request: the advert config file to read (jsonUrl) for the current site.
 */
public class RequestSplashADParam extends BaseParam {

    private String jsonUrl;

    public RequestSplashADParam() {
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }
}
