/*
 * Carries the site's display switches as ints plus two strings, read only through getters. No code
 * here sets a field, so each value is whatever was filled in when the object was made.
 */
package com.dravator.basic.dao.model.response.main;

/**
 * The site's display switches (site info appStyle). A missing value reads as 0.
 */
public class AppStyleData {

    private int homePageSpecialCarouselSetting;
    private int topicDetailStyle;
    private int horizontalVideoChannelStyle;
    private int homeTitleChannelStyle;
    /**
     * homeTitleChannelBackground and cmtContent are the only strings here, so unlike the int
     * switches they read null, not 0, when missing.
     */
    private String homeTitleChannelBackground;
    private int radioChannelStyle;
    private String cmtContent;
    private int livePreviewStyle;
    private int leaderStyle;
    private int bannerShowStyle;
    /**
     * regionLevel and showRegion are independent ints; nothing here ties one to the other.
     */
    private int regionLevel;
    private int showRegion;
    private int showNewsListReadCount;
    private int openVideoRecommend;
    private int tfs1;

    public int getHomePageSpecialCarouselSetting() {
        return homePageSpecialCarouselSetting;
    }

    public int getTopicDetailStyle() {
        return topicDetailStyle;
    }

    public int getHorizontalVideoChannelStyle() {
        return horizontalVideoChannelStyle;
    }

    public int getHomeTitleChannelStyle() {
        return homeTitleChannelStyle;
    }

    public String getHomeTitleChannelBackground() {
        return homeTitleChannelBackground;
    }

    public int getRadioChannelStyle() {
        return radioChannelStyle;
    }

    public String getCmtContent() {
        return cmtContent;
    }

    public int getLivePreviewStyle() {
        return livePreviewStyle;
    }

    public int getLeaderStyle() {
        return leaderStyle;
    }

    public int getBannerShowStyle() {
        return bannerShowStyle;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public int getShowRegion() {
        return showRegion;
    }

    public int getShowNewsListReadCount() {
        return showNewsListReadCount;
    }

    public int getOpenVideoRecommend() {
        return openVideoRecommend;
    }

    public int getTfs1() {
        return tfs1;
    }
}
