package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Anhui code check; the holder comes under data.
 */
public class VerifyAnHuiCodeResponse extends BaseResponse {
    private VerifyAnHuiCodeData data;

    public VerifyAnHuiCodeData getData() {
        return data;
    }
}
