package com.dravator.basic.dao.model.response.news;

/**
 * A reporter (author) of an article, shown under the article with a link to the author's page.
 */
public class DGReporterBean {

    private String id;
    private String memberId;
    private String name;
    private String authorType;
    private String faceImgPath;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getAuthorType() {
        return authorType;
    }

    public String getFaceImgPath() {
        return faceImgPath;
    }
}
