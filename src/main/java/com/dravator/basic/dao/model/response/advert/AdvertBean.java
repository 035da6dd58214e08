/*
 * Holds one advert's data behind getters only, with no setters. The video flag marks a video
 * advert with videoUrl and coverPath, while picList carries pictures that each have a ratio.
 * getPicList returns the list itself.
 */
package com.dravator.basic.dao.model.response.advert;

import java.util.List;

/**
 * An advert: picture or video and its link.
 */
public class AdvertBean {

    private boolean video;
    private String id;
    private String advertUrl;
    private List<AdvertFileBean> picList;
    private String label;
    private String coverPath;
    private String videoUrl;

    public boolean isVideo() {
        return video;
    }

    public String getId() {
        return id;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public List<AdvertFileBean> getPicList() {
        return picList;
    }

    public String getLabel() {
        return label;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
