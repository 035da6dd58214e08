/*
 * Reply of the splash advert config, with picture and video adverts kept in two separate
 * SplashADBean lists. Both lists can be replaced after parsing through their setters.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The splash advert config (ad.adjson): whether the advert may be skipped and the activity icon.
 */
public class SplashADResult extends BaseResponse {

    private String activeIcon;
    /**
     * A primitive that defaults to false, so skipping stays off unless the reply turns it on.
     */
    private boolean supportSkip;
    private List<SplashADBean> picList;
    private List<SplashADBean> videoList;

    public String getActiveIcon() {
        return activeIcon;
    }

    public boolean isSupportSkip() {
        return supportSkip;
    }

    public List<SplashADBean> getPicList() {
        return picList;
    }

    /**
     * Replaces the whole list reference without copying it; the video list setter below works the
     * same way.
     */
    public void setPicList(List<SplashADBean> picList) {
        this.picList = picList;
    }

    public List<SplashADBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<SplashADBean> videoList) {
        this.videoList = videoList;
    }
}
