package com.dravator.basic.dao.model.response.news;

/**
 * A news item's link.
 */
public class NewsItemUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
