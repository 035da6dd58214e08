/*
 * Holds per-item counters and the user's praise and collect flags. Every counter and the praise
 * flag has a setter, so a shown count can be changed in place; collected has only a getter. getId
 * and getBeanId both return the same id field.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Counters of one piece of content (reads, praises, comments, shares, collects) and whether the
 * user praised or collected it. Lists key these beans by getBeanId, the content id.
 */
public class NewsPropertiesBean extends BaseResponse {

    private String id;
    private int readCount;
    /**
     * Kept apart from readCount; each has its own getter and setter, and neither is derived from
     * the other.
     */
    private int visitCount;
    private int praiseCount;
    private int commentCount;
    private int shareCount;
    private int collectCount;
    /**
     * Both flags default to false when absent, so an unset bean reads as neither praised nor
     * collected.
     */
    private boolean praise;
    private boolean collected;

    public NewsPropertiesBean() {
    }

    /**
     * Creates a bean with only the id set; every counter starts at 0 and both flags start false.
     */
    public NewsPropertiesBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getBeanId() {
        return id;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isCollected() {
        return collected;
    }
}
