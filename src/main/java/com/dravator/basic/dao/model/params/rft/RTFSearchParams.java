/*
 * Holds paging, kind and keyword, with getters and setters, and getMap writes them into the
 * inherited parameter map. Only the keyword is optional.
 */
package com.dravator.basic.dao.model.params.rft;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one page of the on-demand programmes of a kind whose name holds the keyword.
 */
public class RTFSearchParams extends BaseParam {

    /**
     * Unchecked; an unset page field is sent as "0".
     */
    private int pageNum;
    private int pageSize;
    private String keyword;
    private int type;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Paging and kind are always sent as decimal strings.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        // TextUtils.isEmpty covers null and "", so a blank search sends no keyword key and leaves
        // that filter off the request.
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        return map;
    }
}
