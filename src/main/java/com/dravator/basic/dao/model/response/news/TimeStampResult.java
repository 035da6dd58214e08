package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Server time stamp reply; url is the page to open with it.
 */
public class TimeStampResult extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
