/*
 * Holds one community channel's name, code, page style number and path, which are read through
 * getters only because there are no setters.
 */
package com.dravator.basic.dao.model.response.community;

/**
 * A community channel.
 */
public class CommunityChannelBean {

    private String name;
    private String code;
    private int pageStyle;
    private String path;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public String getPath() {
        return path;
    }
}
