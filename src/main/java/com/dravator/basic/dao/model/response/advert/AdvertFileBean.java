package com.dravator.basic.dao.model.response.advert;

/**
 * A picture of an advert and its ratio.
 */
public class AdvertFileBean {

    private String ratio;
    private String url;

    public String getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }
}
