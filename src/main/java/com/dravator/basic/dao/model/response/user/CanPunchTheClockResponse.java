package com.dravator.basic.dao.model.response.user;

import java.util.List;

/**
 * Punch-the-clock switch read from a static host: the phones allowed and the time window.
 */
public class CanPunchTheClockResponse {
    private List<String> phones;
    private int pushCardSwitch;
    private String beginTime;
    private String endTime;

    public List<String> getPhones() {
        return phones;
    }

    public int getPushCardSwitch() {
        return pushCardSwitch;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
