package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of the media accounts' hot contents, or of the contents found by a keyword. needCache is
 * the list's own cache flag (it is not sent).
 */
public class HotListParams extends BaseParam {

    public int pageNum;
    public int pageSize;
    public boolean needCache;
    public String keyword;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        return map;
    }
}
