package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Real-time preview of a slow live stream.
 */
public class SlowLiveResponse extends BaseResponse {

    /** The stream's current real address. */
    private String data;

    public String getData() {
        return data;
    }
}
