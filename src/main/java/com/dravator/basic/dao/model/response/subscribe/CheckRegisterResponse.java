package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether a phone may apply for a media account: "0" an application is pending, "1" already
 * registered, "2" or "3" free to apply.
 */
public class CheckRegisterResponse extends BaseResponse {

    private String phoneStatus;

    public String getPhoneStatus() {
        return phoneStatus;
    }
}
