package com.dravator.basic.dao.model.response.user;

/**
 * One special exam; url is the page it opens.
 */
public class ExamSpecialBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
