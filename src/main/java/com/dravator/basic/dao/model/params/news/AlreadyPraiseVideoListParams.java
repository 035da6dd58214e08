/*
 * Turns the page number and page size into the request map for one page of praised videos.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the videos the user praised, one page.
 */
public class AlreadyPraiseVideoListParams extends BaseParam {

    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Both values are ints and are always sent; unset ones go out as "0". For example, a fresh
        // instance yields pageNum "0" and pageSize "0".
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
