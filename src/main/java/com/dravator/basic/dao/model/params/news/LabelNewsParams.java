/*
 * Turns the label codes and paging values into the request map for news filtered by labels.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of news by label codes.
 */
public class LabelNewsParams extends BaseParam {

    private String codeNames;
    private int pageSize;
    private int pageNum;

    public void setCodeNames(String codeNames) {
        this.codeNames = codeNames;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // codeNames goes out as one string, exactly as set. The paging ints below are always
        // present, defaulting to "0".
        if (!TextUtils.isEmpty(codeNames))
            map.put("codeNames", codeNames);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
