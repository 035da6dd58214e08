/*
 * Holds one programme slot of a radio or TV channel: name, start and end times as longs, a
 * countdown text, a closed flag and a small cover. Start and end times have setters, so they can
 * be adjusted after parsing. The other fields are read-only.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A radio or TV programme in a news list.
 */
public class TelevisionRadioProgramBean {

    private String channelId;
    private String programName;
    private long endTime;
    private long startTime;
    private String liveCountDown;
    private int isClose;
    private String cover_s;

    public String getChannelId() {
        return channelId;
    }

    public String getProgramName() {
        return programName;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getLiveCountDown() {
        return liveCountDown;
    }

    public int getIsClose() {
        return isClose;
    }

    public String getCover_s() {
        return cover_s;
    }
}
