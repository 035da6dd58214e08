package com.dravator.basic.dao.model.response.rtf;

/**
 * One message of a radio/TV chat room: its author, its text or resource (resourceType 1 an image,
 * 2 a voice clip of resourceLength seconds, else text), commentType 3 for an activity notice with
 * its address, and the time it passed review.
 */
public class MessageBean {

    private String id;
    private String userId;
    private String userName;
    private String userIcon;
    private String txt;
    private int resourceType;
    private String resourcePath;
    private int resourceLength;
    private int commentType;
    private String activityUrl;
    private String auditTime;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getTxt() {
        return txt;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public int getResourceLength() {
        return resourceLength;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getAuditTime() {
        return auditTime;
    }
}
