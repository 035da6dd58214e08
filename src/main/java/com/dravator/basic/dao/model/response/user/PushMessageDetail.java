/*
 * The fields of one push message, read through getters only. timing and createtime stay plain
 * strings with no date parsing here, and isTiming is an int flag that picks which of the two
 * applies.
 */
package com.dravator.basic.dao.model.response.user;

/**
 * Detail of one push message.
 */
public class PushMessageDetail {
    private String title;
    private String content;
    private int isTiming;
    private String timing;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIsTiming() {
        return isTiming;
    }

    public String getTiming() {
        return timing;
    }

    public String getCreatetime() {
        return createtime;
    }
}
