package com.dravator.basic.dao.model.response.subscribe;

/**
 * One private letter the user left a media account, with the number of the account's replies.
 */
public class LeaveMessageBean {

    private String id;
    private String mediaName;
    private String content;
    private String createTime;
    private int replyCount;

    public String getId() {
        return id;
    }

    public String getMediaName() {
        return mediaName;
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
