package com.dravator.basic.dao.model.response.shot;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One shot, as its detail page shows it.
 */
public class ShotDetailResponse extends BaseResponse {
    private ShotBean data;

    public ShotBean getData() {
        return data;
    }
}
