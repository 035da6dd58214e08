/*
 * Describes one entry of a photo carousel card: cover images, the channel it draws from, display
 * settings, and either a list of news items or a city plate list. getItemType lets a multi-item
 * list adapter pick a layout from resourceType and showStyle. Most fields have both getter and
 * setter, so a caller can build an entry by hand as well as receive one.
 */
package com.dravator.basic.dao.model.response.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An item of a photo carousel card. As a multi-channel card its kind (item type) follows its
 * resource and show style: 2 city plates (resource type 2), 1 a sideways list (show style 2),
 * else 0 a news list.
 */
public class PhotoCarouselCardBean implements MultiItemEntity {

    private String coverImg;
    private String coverImg_s;
    private int sourceType;
    private NewsItemBean newsItemBean;
    private String channelCode;
    private String channelId;
    private String jsonPath;
    private String title;
    private String url;
    private int showStyle;
    private int resourceType;
    private int showMore;
    private String channelName;
    private String channelUrl;
    /**
     * Data for the city plate kind, item type 2.
     */
    private NewsMultiChannelCityPlateListBean cityPlateList;
    /**
     * News items shown by the list kinds, item types 0 and 1.
     */
    private List<NewsItemBean> list;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setNewsItemBean(NewsItemBean newsItemBean) {
        this.newsItemBean = newsItemBean;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public int getItemType() {
        // resourceType is checked first, so resourceType 2 with showStyle 2 gives 2. resourceType
        // 1 with showStyle 2 gives 1. resourceType 0 with showStyle 1 gives 0, as does any pair
        // where resourceType is not 2 and showStyle is not 2.
        return resourceType == 2 ? 2 : showStyle == 2 ? 1 : 0;
    }

    public int getShowMore() {
        return showMore;
    }

    public void setShowMore(int showMore) {
        this.showMore = showMore;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public NewsMultiChannelCityPlateListBean getCityPlateList() {
        return cityPlateList;
    }

    public void setCityPlateList(NewsMultiChannelCityPlateListBean cityPlateList) {
        this.cityPlateList = cityPlateList;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }
}
