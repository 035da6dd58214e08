package com.dravator.basic.dao.model.others;

/**
 * Parameters of a link that opens the app (a video conference when isVideoConfer is 1).
 */
public class OpenAppBean {

    private int isVideoConfer;
    private String meetingId;

    public int getIsVideoConfer() {
        return isVideoConfer;
    }

    public String getMeetingId() {
        return meetingId;
    }
}
