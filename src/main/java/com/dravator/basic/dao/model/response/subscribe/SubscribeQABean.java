/*
 * A question put to a media account, with the asker's name, portrait and sign, the price and site,
 * and the answers in list as SubscribeQAChildBean rows.
 */
package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

/**
 * A question to a media account.
 */
public class SubscribeQABean {

    private String content;
    private String createTime;
    private String id;
    private int price;
    private String siteId;
    private String mediaId;
    private String fileUrl;
    /**
     * Each answer row carries its own category, duration and file, apart from the question's own
     * fileUrl, category and duration.
     */
    private List<SubscribeQAChildBean> list;
    private String userPortrait;
    private String userName;
    private String userSign;
    private int category;
    private int duration;
    private int isPraise;
    private int praiseCount;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public List<SubscribeQAChildBean> getList() {
        return list;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSign() {
        return userSign;
    }

    public int getCategory() {
        return category;
    }

    public int getDuration() {
        return duration;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * isPraise and praiseCount are the only fields with setters, so the praise state of a loaded
     * question can change in place. The two are set separately, so a caller that changes one must
     * keep the other in step itself.
     */
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
