package com.dravator.client.bridge.data;

/**
 * What a web page asks to share: title, description, link and image.
 */
public class ShareData {
    public String title;
    public String desc;
    public String link;
    public String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
