package com.dravator.basic.dao.model.others;

/**
 * Login parameters that the O2O login exchange returns.
 */
public class O2OLoginExchangeData {

    private String timeStamp;
    private String params;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getParams() {
        return params;
    }
}
