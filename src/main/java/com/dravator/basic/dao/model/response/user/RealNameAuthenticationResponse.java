/*
 * Extends BaseResponse with the authentication entry in obj; callers reach the page address
 * through getObj().getAuthUrl().
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Real-name authentication reply.
 */
public class RealNameAuthenticationResponse extends BaseResponse {
    private RealNameAuthenticationBean obj;

    public RealNameAuthenticationBean getObj() {
        return obj;
    }
}
