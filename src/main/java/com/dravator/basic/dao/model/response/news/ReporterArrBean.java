package com.dravator.basic.dao.model.response.news;

/**
 * A reporter of an article.
 */
public class ReporterArrBean {

    private String reporterName;
    private String reporterHeadImg;
    private String reporterMediaId;
    private String reporterMediaDescription;
    /** The reporter's roles on the article, comma-separated (e.g. "文字,图片"). */
    private String type;

    public String getReporterName() {
        return reporterName;
    }

    public String getReporterHeadImg() {
        return reporterHeadImg;
    }

    public String getReporterMediaId() {
        return reporterMediaId;
    }

    public String getReporterMediaDescription() {
        return reporterMediaDescription;
    }

    public String getType() {
        return type;
    }
}
