/*
 * Builds one keyword search page: the base call fills the inherited map, then page number and size
 * are always added and the keyword only when non-empty.
 */
package com.dravator.basic.dao.model.params.live;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Search of live streams by keyword, one page.
 */
public class LiveNewSearchListParams extends BaseParam {

    /**
     * Unset paging fields are 0 and go out as "0".
     */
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
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // A null or "" keyword is left out, so the request carries paging alone.
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        return map;
    }
}
