/*
 * Carries paging, kind and two optional filters, and getMap writes them into the inherited
 * parameter map as strings, leaving out any filter that is null.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one page of on-demand programmes (or of their categories) of one kind.
 */
public class ChoiceListParams extends BaseParam {

    /**
     * Sent as given with no range check; a field never set goes out as "0".
     */
    private int pageNum;
    private int pageSize;
    private int type;
    /** Only this channel's programmes, where set. */
    private String channelId;
    /** Only this category's programmes, where set. */
    private String categoryId;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Entries are added to the inherited map after it has run.
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        // Only null is tested, so an empty channel or category id is still sent as an empty value
        // and is not dropped.
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (categoryId != null) {
            map.put("categoryId", categoryId);
        }
        return map;
    }
}
