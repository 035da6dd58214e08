/*
 * Holds one livelihood message as six read-only strings: content, describe, department name,
 * submit time, a detail JSON url and an id; submitTime stays a string, so any date handling is up
 * to the caller.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A people's livelihood (minsheng) message.
 */
public class MinshengBean {

    private String content;
    private String describe;
    private String departmentName;
    private String submitTime;
    private String detailJsonUrl;
    private String id;

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getDetailJsonUrl() {
        return detailJsonUrl;
    }

    public String getId() {
        return id;
    }
}
