package com.dravator.basic.dao.model.others;

/**
 * Reply of the O2O login exchange; msg holds the data on success.
 */
public class O2OLoginExchangeResponse {

    private boolean success;
    private O2OLoginExchangeData msg;

    public boolean isSuccess() {
        return success;
    }

    public O2OLoginExchangeData getMsg() {
        return msg;
    }
}
