package com.dravator.basic.dao.model.response.subscribe;

/**
 * A media account's answer to a question: text, or a voice file (category 2) with its duration.
 */
public class SubscribeQAChildBean {

    private String content;
    private String createTime;
    private int category;
    private int duration;
    private String fileUrl;
    private String mediaName;
    private String mediaPortrait;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCategory() {
        return category;
    }

    public int getDuration() {
        return duration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaPortrait() {
        return mediaPortrait;
    }
}
