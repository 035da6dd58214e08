package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * Posted when a paipai post was deleted (its id), or with the whole list and page that a post
 * pager holds after deleting, so that the list screens follow.
 */
public class PaiDeleteEvent {

    private String id;
    private List<NewsItemBean> list;
    private int pageNo;

    public PaiDeleteEvent(String id) {
        this.id = id;
    }

    public PaiDeleteEvent(List<NewsItemBean> list, int pageNo) {
        this.list = list;
        this.pageNo = pageNo;
    }

    public String getId() {
        return id;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }
}
