package com.dravator.basic.dao.model.response.live;

/**
 * One activity (vote, entry, survey, lottery, answer) offered in a live stream's activity list.
 */
public class LiveActivityListResult {

    private String activityId;
    private String title;
    private int type;

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
