package com.dravator.basic.dao.model.response.config;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of the app config request; json is the site's theme template.
 */
public class AppConfigBean extends BaseResponse {

    private AppTheme json;

    public AppTheme getJson() {
        return json;
    }
}
