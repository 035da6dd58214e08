package com.dravator.basic.dao.model.response.integral;

/**
 * One integral task: its rule code and how many times a day it may earn points.
 */
public class IntegralTaskData {

    private String code;
    private int limitCount;

    public String getCode() {
        return code;
    }

    public int getLimitCount() {
        return limitCount;
    }
}
