package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of the member login and login-or-register calls.
 */
public class LoginResult extends BaseResponse {
    /** The signed-in member, with its session token "us". */
    public UserInfoBean data;
}
