package com.dravator.basic.dao.model.response.rtf;

/**
 * One comment on an on-demand programme: its author, text and when it was written.
 */
public class RftProgramCommentBean {

    private String id;
    private String userId;
    private String userName;
    private String userIcon;
    private String txt;
    private String createtime;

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

    public String getCreatetime() {
        return createtime;
    }
}
