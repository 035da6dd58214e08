package com.dravator.basic.dao.model.others;

/**
 * Request of an O2O login exchange.
 */
public class O2OLoginParams {

    private String application;
    private String map;

    public void setApplication(String application) {
        this.application = application;
    }

    public String getMap() {
        return map;
    }
}
