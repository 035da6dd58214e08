/*
 * Builds one institution page: after the base call fills the inherited map, page number, page size
 * and type are always added as strings.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the institution list, one page.
 */
public class InstitutionParams extends BaseParam {

    /**
     * None of the three ints is checked, so unset ones go out as "0"; a type never set sends
     * type=0.
     */
    private int pageNum;
    private int pageSize;
    private int type;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        return map;
    }
}
