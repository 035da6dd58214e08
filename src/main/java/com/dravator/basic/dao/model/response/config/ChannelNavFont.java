package com.dravator.basic.dao.model.response.config;

/**
 * Colours of the channel navigation.
 */
public class ChannelNavFont {

    private String subChannelDefaultBgColor;
    private String subChannelDefaultColor;
    private String defaultColor;
    private String activeColor;

    public String getSubChannelDefaultBgColor() {
        return subChannelDefaultBgColor;
    }

    public String getSubChannelDefaultColor() {
        return subChannelDefaultColor;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public String getActiveColor() {
        return activeColor;
    }
}
