package com.dravator.basic.dao.model.response.news;

import java.util.List;

/**
 * A recommended item with its pictures.
 */
public class NewsRecommBean {

    private List<String> picList;
    private String itemId;
    /** When the service recommended the item; the next page asks for items older than the last one's. */
    private long rec_time;

    public List<String> getPicList() {
        return picList;
    }

    public String getItemId() {
        return itemId;
    }

    public long getRec_time() {
        return rec_time;
    }
}
