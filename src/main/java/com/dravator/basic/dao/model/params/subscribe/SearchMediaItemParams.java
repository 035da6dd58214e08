/*
 * Holds a search keyword, a page position and a style card id, and turns them into request
 * parameters; keyword and styleCardId are optional, while the page values are always present.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Search of media posts by keyword, one page.
 */
public class SearchMediaItemParams extends BaseParam {

    private String keyword;
    private int pageNum;
    private int pageSize;
    private String styleCardId;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStyleCardId(String styleCardId) {
        this.styleCardId = styleCardId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // A null or empty keyword is left out, so the request then carries only the page values
        // and, if set, the style card id.
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        // Unset page values go out as "0".
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(styleCardId))
            map.put("styleCardId", styleCardId);
        return map;
    }
}
