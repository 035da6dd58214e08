package com.dravator.basic.dao.model.response.subscribe;

/**
 * Where audio playback was started from (list, topic or channel).
 */
public class AudioBean {

    private int fromType;
    private String mediaId;
    private String topicId;
    private String channelCode;
    private String channelId;

    public AudioBean() {
    }

    public AudioBean(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
