/*
 * Holds one entry of a tab's top bar. The empty constructor leaves every field null or 0 for a
 * reader to fill, and the one-argument constructor builds an entry from a tool kind alone.
 */
package com.dravator.basic.dao.model.response.config;

/**
 * An item of the top navigation (channel tab or tool such as weather).
 */
public class NavListBean {

    private String toolType;
    private String outLinkCode;
    private String name;
    private String channelType;
    private String icon;
    private int layout;
    private int isClick;

    public NavListBean() {
    }

    /**
     * Sets only toolType. For example, new NavListBean("weather") gives an entry with a null name,
     * icon and outLinkCode until setName and setIcon are called.
     */
    public NavListBean(String toolType) {
        this.toolType = toolType;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getOutLinkCode() {
        return outLinkCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLayout() {
        return layout;
    }

    public int getIsClick() {
        return isClick;
    }

    /**
     * Constant names to compare channelType with; that field is a String, so match it with, for
     * example, ChannelType.pull.name().
     */
    public enum ChannelType {
        title, level, pull
    }
}
