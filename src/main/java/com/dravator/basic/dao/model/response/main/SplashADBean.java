/*
 * Holds one splash advert entry from the advert config: media path, id, start and end times, an
 * optional linked AdvertBean, a hold time and a link url. It only exposes values and converts none
 * of them.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.advert.AdvertBean;

/**
 * A splash advert: picture or video, its display time and link.
 */
public class SplashADBean {

    private String path;
    private String id;
    /**
     * Start and end times stay raw strings; any parsing or comparison with the current time is
     * left to callers.
     */
    private String starttime;
    private String endtime;
    private AdvertBean advertBean;
    /**
     * A plain int with no unit fixed here; it is 0 whenever no value has been set.
     */
    private int holdTime;
    private String url;

    public String getPath() {
        return path;
    }

    public String getId() {
        return id;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public String getUrl() {
        return url;
    }
}
