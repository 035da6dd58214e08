/*
 * Holds the channel navigation's colour strings, offered only through getters. Nothing here
 * assigns them, so a key missing from the theme reads as null and the caller needs its own
 * fallback.
 */
package com.dravator.basic.dao.model.response.config;

/**
 * Colours of the channel navigation.
 */
public class ChannelNavFont {

    /**
     * The sub-channel background and text colours are kept apart from the main tabs' default and
     * active colours.
     */
    private String subChannelDefaultBgColor;
    private String subChannelDefaultColor;
    private String defaultColor;
    private String activeColor;
    private String underLineColor;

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

    /** The colour of the line under the selected tab. */
    public String getUnderLineColor() {
        return underLineColor;
    }
}
