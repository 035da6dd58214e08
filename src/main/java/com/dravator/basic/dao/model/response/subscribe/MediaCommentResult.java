package com.dravator.basic.dao.model.response.subscribe;

/**
 * A comment on a media account's content: the commenter's name and portrait, the text and its time.
 */
public class MediaCommentResult {

    private String userName;
    private String userPortrait;
    private String content;
    private String createTime;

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
}
