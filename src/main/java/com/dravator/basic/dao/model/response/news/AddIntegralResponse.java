package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of addIntegralEvent for one integral rule (code). time is when it was last granted (its
 * first 10 characters are the day); power 1 means the rule may still earn points that day.
 */
public class AddIntegralResponse extends BaseResponse {

    private String code;
    private String time;
    private int power;
    private int integral;

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public int getPower() {
        return power;
    }

    public int getIntegral() {
        return integral;
    }
}
