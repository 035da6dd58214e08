package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * Asks the main screen to share a video item.
 */
public class VideoShareEvent {

    private int type;
    private NewsItemBean bean;

    public int getType() {
        return type;
    }

    public NewsItemBean getBean() {
        return bean;
    }
}
