package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * runType.json: the server's load level ("high" under heavy load).
 */
public class RunTypeJsonResponse extends BaseResponse {

    private String runType;

    public String getRunType() {
        return runType;
    }
}
