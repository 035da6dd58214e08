package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The version of the web style files.
 */
public class WebStyleVersionResult extends BaseResponse {

    private String v;

    public String getV() {
        return v;
    }
}
