package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of binding a phone: the updated user and its us token.
 */
public class BindPhoneResult extends BaseResponse {
    private UserInfoBean userInfo;
    private String us;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getUs() {
        return us;
    }
}
