package com.dravator.basic.dao.model.notification;

/**
 * A push message: title, content and the app's custom payload.
 */
public class PushBean {

    private PushCustomBean custom;
    private String title;
    private String content;

    public PushCustomBean getCustom() {
        return custom;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
