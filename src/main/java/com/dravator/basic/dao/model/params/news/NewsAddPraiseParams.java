/*
 * Turns the item's id and its int type into the request map for praising a news item.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Praises a news item.
 */
public class NewsAddPraiseParams extends BaseParam {

    private int type;
    private String id;

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // type is an int and always sent ("0" when unset), while id is skipped when null or empty.
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        return map;
    }
}
