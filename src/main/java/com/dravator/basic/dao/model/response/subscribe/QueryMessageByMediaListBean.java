package com.dravator.basic.dao.model.response.subscribe;

/**
 * A private letter to a media account: its sender, text, time and the number of replies.
 */
public class QueryMessageByMediaListBean {

    private String id;
    private String mediaId;
    private String userName;
    private String userPortrait;
    private String content;
    private String createTime;
    private int replyCount;

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
