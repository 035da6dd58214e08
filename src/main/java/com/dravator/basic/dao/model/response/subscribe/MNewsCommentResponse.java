/*
 * Models one comment on a media post, with its replies held as a nested list of the same type, so
 * a thread forms a tree. The praise count and flag, the reply list, the reply count, the expansion
 * flag, the content and the replied-to name have setters and can change after parsing; the author,
 * time, region, ids and level are read-only.
 */
package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A comment on a media post and its replies.
 */
public class MNewsCommentResponse extends BaseResponse {

    private int praiseNum;
    private int isPraise;
    private String userPortrait;
    private String userName;
    private String region;
    private String createTime;
    /**
     * Replies as nested comments; null until set, and replaced rather than merged by setList.
     */
    private List<MNewsCommentResponse> list;
    /**
     * Kept apart from list and not derived from its size, so the two must be updated separately.
     */
    private int childNum;
    /**
     * Defaults to false and changes only through setHasExpand.
     */
    private boolean hasExpand;
    private String id;
    private String userId;
    private String content;
    private int level;
    private String beCommentName;

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getRegion() {
        return region;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<MNewsCommentResponse> getList() {
        return list;
    }

    public void setList(List<MNewsCommentResponse> list) {
        this.list = list;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public String getBeCommentName() {
        return beCommentName;
    }

    public void setBeCommentName(String beCommentName) {
        this.beCommentName = beCommentName;
    }
}
