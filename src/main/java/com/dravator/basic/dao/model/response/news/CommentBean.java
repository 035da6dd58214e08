/*
 * Holds one comment as plain fields, with its replies nested as further CommentBean objects in
 * list and childList, so a thread forms a tree of one type. The class has no logic: each method
 * reads or writes one field. Counts such as praiseNum and childNum, and view flags such as
 * hasExpand, expand and viewAllReplies, change only through their setters, so a caller that
 * updates one must keep any related field in step itself.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

/**
 * A comment and its replies.
 */
public class CommentBean {

    private int praiseNum;
    private int isPraise;
    private String headImg;
    private String username;
    private String region;
    private String createTime;
    /**
     * Replies of this comment; each entry is itself a CommentBean and may carry its own list, so
     * code that walks it should recurse rather than assume one level.
     */
    private List<CommentBean> list;
    /**
     * A stored count with no tie to list: setList does not change it, so after adding or removing
     * replies the caller has to call setChildNum as well.
     */
    private int childNum;
    /**
     * hasExpand, expand and viewAllReplies are not derived from any other field; each keeps
     * whatever was last set or parsed, and is false by default.
     */
    private boolean hasExpand;
    private String id;
    private String userId;
    private String txt;
    private String content;
    private int contentType;
    private String contentId;
    private int mListpattern;
    private String originalTitle;
    private boolean expand;
    private String province;
    private String firstCommentId;
    private boolean viewAllReplies;
    private String replyId;
    private String replyUsername;
    private int top;
    private int state;
    /**
     * A second reply list beside list; setChildList replaces the reference without touching list
     * or childNum.
     */
    private List<CommentBean> childList;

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRegion() {
        return region;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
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

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getProvince() {
        return province;
    }

    public String getFirstCommentId() {
        return firstCommentId;
    }

    public boolean isViewAllReplies() {
        return viewAllReplies;
    }

    public void setViewAllReplies(boolean viewAllReplies) {
        this.viewAllReplies = viewAllReplies;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public void setReplyUsername(String replyUsername) {
        this.replyUsername = replyUsername;
    }

    public int getTop() {
        return top;
    }

    public int getState() {
        return state;
    }

    public void setChildList(List<CommentBean> childList) {
        this.childList = childList;
    }

    public int getmListpattern() {
        return mListpattern;
    }
}
