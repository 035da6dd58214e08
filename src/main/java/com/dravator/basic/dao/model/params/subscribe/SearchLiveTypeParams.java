package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of the media accounts' lives, those matching the keyword when one is given.
 */
public class SearchLiveTypeParams extends BaseParam {

    public String keyword;
    public int pageNum;
    public int pageSize;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(keyword)) map.put("keyword", keyword);
        map.put("pageNum", String.valueOf(pageNum));
        if (pageSize > 0) map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
