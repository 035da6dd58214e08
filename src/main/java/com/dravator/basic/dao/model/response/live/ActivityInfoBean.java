/*
 * Holds one activity's display and link fields as plain strings, each with a getter and a setter
 * that do no checks, so any field can be null or empty and callers decide what to show.
 * LiveCommentBean carries one of these in activityInfo.
 */
package com.dravator.basic.dao.model.response.live;
/**
 * An activity (vote, entry, survey...) announced in a live's chat.
 */
public class ActivityInfoBean {
    private String id;
    private String title;
    private String url;
    private String actName;
    private String actText;
    /**
     * activityType and contentType are stored as text rather than numbers or enums, so any value
     * the reply sends is kept unchanged and must be compared as a string.
     */
    private String activityType;
    private String contentType;
    private String source;
    /**
     * createtime is kept as received text; nothing here parses it into a date.
     */
    private String createtime;
    /**
     * coverImg and headImg are image references held as strings; nothing here checks that they are
     * well formed.
     */
    private String coverImg;
    private String headImg;
    private String application;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActText() {
        return actText;
    }

    public void setActText(String actText) {
        this.actText = actText;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }
}
