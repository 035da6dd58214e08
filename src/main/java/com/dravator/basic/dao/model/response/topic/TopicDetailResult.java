/*
 * Reply for one topic's detail screen, built on BaseResponse: two NewsItemBean lists (carousel and
 * cover) plus the topic's id, paths, texts, logo, style and flags. The lists, version and
 * isCollect have setters, so callers can change them after the object is built. Every other field
 * has a getter only.
 */
package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * A topic's details.
 */
public class TopicDetailResult extends BaseResponse {

    private List<NewsItemBean> carouselList;
    private List<NewsItemBean> coverList;
    private String id;
    private String detailJsonPath;
    private long version;
    private String title;
    private String url;
    private String publishTime;
    private String description;
    private String tally;
    private String mTopicLogo;
    private int detailStyle;
    private int isCollect;
    /** 1: the topic has child channels (shown as tabs). */
    private int ischild;

    public List<NewsItemBean> getCarouselList() {
        return carouselList;
    }

    public int getIschild() {
        return ischild;
    }

    public void setCarouselList(List<NewsItemBean> carouselList) {
        this.carouselList = carouselList;
    }

    public void setCoverList(List<NewsItemBean> coverList) {
        this.coverList = coverList;
    }

    public String getId() {
        return id;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public long getVersion() {
        return version;
    }

    /**
     * version is a long, so large values fit without int overflow.
     */
    public void setVersion(long version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getDescription() {
        return description;
    }

    public String getTally() {
        return tally;
    }

    /**
     * The getter name keeps the field's m prefix, so callers must use getMTopicLogo.
     */
    public String getMTopicLogo() {
        return mTopicLogo;
    }

    public int getDetailStyle() {
        return detailStyle;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * Lets a caller change the collect flag after the reply is parsed.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
