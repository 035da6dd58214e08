package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of a channel's content, as sent or as cached; saveTime marks when it was cached
 * (milliseconds) and version the JSON file version it came from.
 */
public class NewsContentResult extends BaseResponse implements Cloneable {

    private String id;
    private String alias;
    private String channelId;
    private String jsonPath;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    private long version;
    private long saveTime;
    private List<NewsItemBean> list;
    private int jsonPresetSize;

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

    public int getJsonPresetSize() {
        return jsonPresetSize;
    }

    public void setJsonPresetSize(int jsonPresetSize) {
        this.jsonPresetSize = jsonPresetSize;
    }

    public boolean noMoreData() {
        return pageNum >= pages;
    }

    /**
     * Marks a reply that failed locally (parse or cache miss) as unsuccessful.
     */
    public void statusError() {
        status = -1;
        _success = false;
    }

    /** A shallow copy: the copy shares this page's list until it is given its own. */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
