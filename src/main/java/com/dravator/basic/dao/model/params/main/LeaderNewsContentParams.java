/*
 * Builds one page of a leader label's news: paging always goes into the map the base call fills,
 * the label code only when non-empty.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a leader label's news, one page.
 */
public class LeaderNewsContentParams extends BaseParam {

    /**
     * Unset paging fields stay 0 and are sent as "0".
     */
    private int pageNum;
    private int pageSize;
    private String labelCode;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // With no label code, the request carries paging alone.
        if (!TextUtils.isEmpty(labelCode))
            map.put("labelCode", labelCode);
        return map;
    }
}
