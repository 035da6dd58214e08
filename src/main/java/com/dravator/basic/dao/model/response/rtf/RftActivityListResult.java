package com.dravator.basic.dao.model.response.rtf;

/**
 * One activity offered in a radio/TV programme's activity list; the url opens it.
 */
public class RftActivityListResult {

    private String activityId;
    private String activityName;
    private int activityType;
    private String activityUrl;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }
}
