package com.dravator.basic.dao.model.response.news;

import java.util.List;

/**
 * The top nine news of a channel header.
 */
public class ChannelHeaderTop9Data {

    private List<NewsItemBean> newsList;

    public List<NewsItemBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsItemBean> newsList) {
        this.newsList = newsList;
    }
}
