package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Political affairs office switch read from a static host; switch 1 shows the entry.
 */
public class GovSwitchResponse extends BaseResponse {
    @SerializedName("switch") // "switch" is a Java keyword
    private int switchValue;
    private String politicsUserId;

    public String getPoliticsUserId() {
        return politicsUserId;
    }

    public int getSwitch() {
        return switchValue;
    }
}
