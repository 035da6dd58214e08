package com.dravator.basic.dao.model.response.user;

/**
 * One special exam; url is the page it opens.
 */
public class ExamSpecialBean {
    private String url;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
