package com.dravator.basic.dao.model.response.paper;

/**
 * The latest issue of a newspaper.
 */
public class LastPeriodBean {

    private String periodImg;
    private String periodTime;
    private int editionCount;
    private int articleCount;
    private String name;
    private String id;
    private String url;

    public String getPeriodImg() {
        return periodImg;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public int getEditionCount() {
        return editionCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
