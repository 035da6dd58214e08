/*
 * Details of one activity entry on top of BaseResponse's status fields; all five fields have
 * getters only, so nothing in this class changes them after the object is built.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Detail of one activity entry; isShare 1 allows sharing.
 */
public class EntryDetailResult extends BaseResponse {

    private String id;
    private String title;
    private String url;
    private String publishTime;
    private int isShare;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getIsShare() {
        return isShare;
    }
}
