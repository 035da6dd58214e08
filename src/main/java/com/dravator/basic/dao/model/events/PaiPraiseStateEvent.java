/*
 * A mutable holder that the sender fills field by field through setters before posting it. Until a
 * field is set, id stays null and every int stays 0. A receiver therefore cannot tell an unset
 * count from a real zero.
 */
package com.dravator.basic.dao.model.events;

/**
 * Carries the new praise, comment, share and collect state of a media post to other pages.
 */
public class PaiPraiseStateEvent {

    private String id;
    /**
     * isPraise is an int flag rather than a boolean, and the class keeps whatever value the sender
     * sets.
     */
    private int isPraise;
    /**
     * The counts are plain ints with no range check, so a negative or stale value set by the
     * sender is passed on as is.
     */
    private int commentCount;
    private int praiseCount;
    private int shareCount;
    private int activityFlag;
    private int isCollect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
