package com.dravator.basic.dao.model.params.shot;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of shots, those whose title holds searchKey when it is set.
 */
public class ListParams extends BaseListParam {

    public String searchKey;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (searchKey != null) {
            map.put("searchKey", searchKey);
        }
        return map;
    }
}
