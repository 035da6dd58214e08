package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Authorised url of a third-party service page.
 */
public class JxxwServiceUrlResponse extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
