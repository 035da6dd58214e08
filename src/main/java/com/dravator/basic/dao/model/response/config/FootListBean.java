/*
 * Describes one footer tab with its tool kind, icons, channel data and an optional top bar whose
 * nav entries can be swapped. The setters on toolType, channelShow and navList are the only ways
 * the shown code changes a tab after it is built; every other field keeps what the reply's reader
 * put there.
 */
package com.dravator.basic.dao.model.response.config;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * One footer tab of the main screen. toolType holds the name of an AppTheme.ToolType constant.
 */
public class FootListBean {

    private String name;
    /**
     * Kept as a String rather than the enum, so any text the reply sends is stored; compare it
     * with a name such as AppTheme.ToolType.channel.name().
     */
    private String toolType;
    private String channelId;
    private String icon;
    private String iconActive;
    private String outLinkCode;
    private int channelShow;
    private int wemediaType;
    private List<String> tplAndTop;
    private int footType;
    /**
     * Null unless the reply's reader sets it, and getTopNav returns it unchanged, so check for
     * null before calling getNavList.
     */
    private TopNav topNav;
    private List<ChannelBean> channelList;

    public String getName() {
        return name;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconActive() {
        return iconActive;
    }

    public String getOutLinkCode() {
        return outLinkCode;
    }

    public int getChannelShow() {
        return channelShow;
    }

    public void setChannelShow(int channelShow) {
        this.channelShow = channelShow;
    }

    public int getWemediaType() {
        return wemediaType;
    }

    public List<String> getTplAndTop() {
        return tplAndTop;
    }

    public int getFootType() {
        return footType;
    }

    public List<ChannelBean> getChannelList() {
        return channelList;
    }

    public TopNav getTopNav() {
        return topNav;
    }

    /** The channel bar above this tab's pages: its right-hand nav entries. */
    public static class TopNav {
        private List<NavListBean> navList;

        public List<NavListBean> getNavList() {
            return navList;
        }

        /**
         * Stores the given list reference itself, without copying, so later changes to that list
         * show through this bar.
         */
        public void setNavList(List<NavListBean> navList) {
            this.navList = navList;
        }
    }
}
