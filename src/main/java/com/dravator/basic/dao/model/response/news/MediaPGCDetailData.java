package com.dravator.basic.dao.model.response.news;

/**
 * The media account that published an item, as its detail carries it (mediaInfoApiVo): the
 * account's id, name and logo, whether the item is the account's own content ("1"), and whether
 * the user follows the account (1).
 */
public class MediaPGCDetailData {

    private String mediaId;
    private String mediaName;
    private String mediaLogo;
    private String mediaContent;
    private int isSubScribe;

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaLogo() {
        return mediaLogo;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public int getIsSubScribe() {
        return isSubScribe;
    }
}
