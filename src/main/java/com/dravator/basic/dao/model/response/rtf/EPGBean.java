/*
 * Holds one entry of a programme guide: id, title, live and playback addresses, a creation time,
 * start and end times as longs, and a shield flag. Setters for id, title, times, channel and the
 * broadcast-image flag let code build or adjust entries after parsing.
 */
package com.dravator.basic.dao.model.response.rtf;

/**
 * A programme in a programme guide.
 */
public class EPGBean {

    private String id;
    private String title;
    private String playBackUrl;
    private String createtime;
    private long startTime;
    private long endTime;
    private boolean shield;
    private String channelId;
    /**
     * An int flag set through setIsBroadcastImg or by parsing; it is 0 until then.
     */
    private int isBroadcastImg;
    private String playUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isShield() {
        return shield;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setIsBroadcastImg(int isBroadcastImg) {
        this.isBroadcastImg = isBroadcastImg;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
