/*
 * Builds the request map for a keyword search within one content type. The type and keyword are
 * fixed at construction; the page and highlight color are set afterwards.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Search of one content type (e.g. 13, short videos) by keyword, one page; color is the
 * highlight color of the matched words.
 */
public class ClassifySearchNewsParam extends BaseParam {

    private String type;
    private String keyword;
    private int pageNum;
    private int pageSize;
    private String color;

    /**
     * This is the only way to set type and keyword, since the class has no setters for them. A
     * null or empty argument here means that key is left out of getMap.
     */
    public ClassifySearchNewsParam(String type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        // The paging ints are always sent; a never-set page gives pageNum "0" and pageSize "0".
        // color, by contrast, is optional and is skipped when empty.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(color))
            map.put("color", color);
        return map;
    }
}
