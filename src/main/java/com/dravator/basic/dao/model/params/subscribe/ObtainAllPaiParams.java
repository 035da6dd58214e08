/*
 * Turns a page position and an optional keyword into request parameters for listing posts.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of all published paipai posts, those matching a keyword when one is given.
 */
public class ObtainAllPaiParams extends BaseParam {

    private int pageNum;
    private int pageSize;
    private String keyword;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Page values are always sent; with setPageNum(2) and setPageSize(10) the map gets "2" and
        // "10".
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // Only null is checked here, unlike the TextUtils.isEmpty checks in the other classes, so
        // an empty keyword is still sent as "".
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        return map;
    }
}
