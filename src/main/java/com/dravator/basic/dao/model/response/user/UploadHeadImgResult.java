/*
 * Extends BaseResponse with a single url field, which getUrl returns unchanged.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Address of an uploaded image.
 */
public class UploadHeadImgResult extends BaseResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
