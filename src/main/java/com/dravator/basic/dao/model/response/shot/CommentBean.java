package com.dravator.basic.dao.model.response.shot;

/**
 * A comment on a user's post (shot): the commenter, the reply target, the text and its time.
 */
public class CommentBean {

    private String id;
    private String userName;
    private String headImage;
    private String replyName;
    private String content;
    private String createtime;
    private String shootTitle;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getShootTitle() {
        return shootTitle;
    }
}
