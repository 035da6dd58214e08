package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The sign-in activity of the user under obj.
 */
public class SignInActivityResponse extends BaseResponse {
    private ActivityDetail obj;

    public ActivityDetail getObj() {
        return obj;
    }
}
