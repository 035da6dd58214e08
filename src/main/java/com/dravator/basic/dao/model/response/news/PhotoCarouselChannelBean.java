/*
 * Read-only channel reference for a photo carousel: code, id, JSON path and title, the same four
 * channel fields that PhotoCarouselCardBean holds with setters.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A channel of a photo carousel card.
 */
public class PhotoCarouselChannelBean {

    private String channelCode;
    private String channelId;
    private String jsonPath;
    private String title;

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public String getTitle() {
        return title;
    }
}
