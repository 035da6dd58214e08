package com.dravator.basic.dao.model.response.burst;

import java.util.List;

/**
 * A news tip that a user sent in: its text, the addresses of its pictures or video, when it was
 * sent, its review status (0 waiting, 1 taken up, 2 not taken up) and the newsroom's answer.
 */
public class BurstBean {

    private String id;
    private String content;
    private String phone;
    private List<String> images;
    private String video;
    private String createTime;
    private int status;
    private String reply;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getImages() {
        return images;
    }

    public String getVideo() {
        return video;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getReply() {
        return reply;
    }
}
