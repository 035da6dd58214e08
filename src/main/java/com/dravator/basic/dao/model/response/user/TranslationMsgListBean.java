/*
 * Holds one message's id, text and creation time, all kept as strings as received; nothing is
 * parsed or converted here.
 */
package com.dravator.basic.dao.model.response.user;

/**
 * One translation message in the list.
 */
public class TranslationMsgListBean {
    private String id;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
