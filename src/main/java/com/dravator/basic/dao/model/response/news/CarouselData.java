/*
 * Holds what a carousel slide needs: a title, an image, an optional video and a flag that hides
 * the title. isVideoNews picks between video and picture display.
 */
package com.dravator.basic.dao.model.response.news;

import android.text.TextUtils;

/**
 * What a carousel shows for an item: title, picture and video.
 */
public class CarouselData {

    private String carouselTitle;
    private String carouselImg;
    private String carouselVideo;
    /**
     * Starts false, so the title shows unless a caller sets the flag.
     */
    private boolean notShowCarouseTitle;

    public String getCarouselTitle() {
        return carouselTitle;
    }

    public String getCarouselImg() {
        return carouselImg;
    }

    public void setCarouselImg(String carouselImg) {
        this.carouselImg = carouselImg;
    }

    public String getCarouselVideo() {
        return carouselVideo;
    }

    public boolean isNotShowCarouseTitle() {
        return notShowCarouseTitle;
    }

    public void setNotShowCarouseTitle(boolean notShowCarouseTitle) {
        this.notShowCarouseTitle = notShowCarouseTitle;
    }

    /**
     * A slide counts as video only when carouselVideo is neither null nor empty. Both null and ""
     * give false, and the slide then shows as a picture.
     */
    public boolean isVideoNews() {
        return !TextUtils.isEmpty(carouselVideo);
    }
}
