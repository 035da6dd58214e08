/*
 * One task's content reference, its state and four action counters. Only the four counters have
 * setters, so a caller can mark an action as done locally after it happens, while contentId,
 * contentType, contentTitle and state stay as received.
 */
package com.dravator.basic.dao.model.response.user;

/**
 * One punch-the-clock task: the content and how far each action is done (0 or 1).
 */
public class PunchTheClockBean {
    private String contentId;
    private int contentType;
    private String contentTitle;
    private int state;
    /**
     * The visit, share, comment and praise counters each act as a done flag.
     */
    private int visitNum;
    private int shareNum;
    private int commentNum;
    private int praiseNum;

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getState() {
        return state;
    }

    public int getVisitNum() {
        return visitNum;
    }

    /**
     * Setting a counter changes only this object; nothing here sends it anywhere.
     */
    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}
