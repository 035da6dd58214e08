/*
 * Holds one activity entry of a style card: cover image, id, name, type and page address. Each
 * field has a setter, so entries can be built in code as well as parsed from a reply. Only the
 * cover, type and url can be read back through getters.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * An activity on a style card.
 */
public class StyleCardActivityBean {

    private String activityCover;
    private String activityId;
    private String activityName;
    private String activityType;
    private String url;

    public String getActivityCover() {
        return activityCover;
    }

    public void setActivityCover(String activityCover) {
        this.activityCover = activityCover;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
