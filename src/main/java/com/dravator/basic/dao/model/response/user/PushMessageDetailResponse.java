package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply holding one push message detail.
 */
public class PushMessageDetailResponse extends BaseResponse {
    private PushMessageDetail data;

    public PushMessageDetail getData() {
        return data;
    }
}
