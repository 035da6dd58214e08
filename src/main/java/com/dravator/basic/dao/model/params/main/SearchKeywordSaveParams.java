/*
 * Takes the keyword in the constructor and sends it as "searchKey" after the base fields; a null
 * or "" keyword leaves the key out.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Saves a search keyword.
 */
public class SearchKeywordSaveParams extends BaseParam {

    private String searchKey;

    public SearchKeywordSaveParams(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(searchKey))
            map.put("searchKey", searchKey);
        return map;
    }
}
