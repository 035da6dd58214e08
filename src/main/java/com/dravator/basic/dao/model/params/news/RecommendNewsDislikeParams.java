package com.dravator.basic.dao.model.params.news;

/**
 * Body of a recommendation dislike or complaint: the content, the reason picked, and the signed-in
 * user's id (absent for anonymous users).
 */
public class RecommendNewsDislikeParams {

    private final String contentId;
    private final String reason;
    private String m2oId;

    public RecommendNewsDislikeParams(String contentId, String reason) {
        this.contentId = contentId;
        this.reason = reason;
    }

    public String getContentId() {
        return contentId;
    }

    public String getReason() {
        return reason;
    }

    public String getM2oId() {
        return m2oId;
    }

    public void setM2oId(String m2oId) {
        this.m2oId = m2oId;
    }
}
