/*
 * Turns a post id and a page position into request parameters for listing that post's comments.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a media post's comments, one page.
 */
public class MQueryCommentsParams extends BaseParam {

    private int pageSize;
    private int pageNum;
    private String id;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Both page values are ints and always sent; a caller that skips the setters sends
        // pageSize "0" and pageNum "0", while setPageNum(2) and setPageSize(10) give "2" and "10".
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNum", String.valueOf(pageNum));
        // The id is omitted when null or empty.
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        return map;
    }
}
