/*
 * Builds one page of a label's organisations: page number and size always go into the base-filled
 * map, labelId only when non-empty.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a label's organisations, one page.
 */
public class OrganParams extends BaseParam {

    /**
     * Unset paging fields stay 0 and are sent as "0".
     */
    private int pageNum;
    private int pageSize;
    private String labelId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // A null or "" labelId drops the key, leaving paging alone in the request.
        if (!TextUtils.isEmpty(labelId))
            map.put("labelId", labelId);
        return map;
    }
}
