package com.dravator.basic.dao.model.response.shot;

/** A user's short video post ("shot"): its id, title, cover picture, video and when it was posted. */
public class ShotBean {

    private String id;
    private String title;
    private String cover;
    private String createTime;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }
}
