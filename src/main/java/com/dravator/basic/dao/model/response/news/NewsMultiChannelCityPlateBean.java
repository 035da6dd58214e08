package com.dravator.basic.dao.model.response.news;

/**
 * A city plate on a multi-channel card.
 */
public class NewsMultiChannelCityPlateBean {

    private String id;

    public String getId() {
        return id;
    }
}
