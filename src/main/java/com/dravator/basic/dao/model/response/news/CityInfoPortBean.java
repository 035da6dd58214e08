package com.dravator.basic.dao.model.response.news;

/**
 * A city info item of a style card.
 */
public class CityInfoPortBean {

    private String title;
    private String id;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
