package com.dravator.basic.dao.model.response.news;

import java.util.List;

/**
 * A recommended item with its pictures.
 */
public class NewsRecommBean {

    private List<String> picList;
    private String itemId;

    public List<String> getPicList() {
        return picList;
    }

    public String getItemId() {
        return itemId;
    }
}
