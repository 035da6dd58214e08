/*
 * Holds one message's text, creation time, an int source type and a url, exposed through getters
 * only; nothing here interprets sourceType's values.
 */
package com.dravator.basic.dao.model.response.user;

/**
 * Detail of one translation message.
 */
public class TranslatorMsgDetailBean {
    private String content;
    private String createTime;
    private int sourceType;
    private String url;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getUrl() {
        return url;
    }
}
