package com.dravator.basic.dao.model.response.main;

/**
 * The channel that the home page opens first.
 */
public class ChannelDefaultData {

    private String defaultCode;

    public String getDefaultCode() {
        return defaultCode;
    }
}
