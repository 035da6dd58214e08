/*
 * Builds one page of a live column's streams: the base call fills the inherited map, then the
 * column code and id go in when non-empty and page number and size always.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a live column's streams, one page.
 */
public class ChannelLiveListparams extends BaseParam {

    private String columnCode;
    /**
     * Unset paging fields stay 0 and are sent as "0".
     */
    private int pageNum;
    private int pageSize;
    private String columnId;

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // A null or "" identifier drops only its own key, so both, one or neither can be sent.
        if (!TextUtils.isEmpty(columnCode))
            map.put("columnCode", columnCode);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(columnId))
            map.put("columnId", columnId);
        return map;
    }
}
