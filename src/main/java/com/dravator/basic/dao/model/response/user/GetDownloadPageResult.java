package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Download page address of the app.
 */
public class GetDownloadPageResult extends BaseResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
