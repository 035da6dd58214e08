/*
 * Turns the item's id and type into the request map used to count a share. Each key is added only
 * when its value is non-empty.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Adds a share to an item's count.
 */
public class AddShareCountParams extends BaseParam {

    private String id;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The order of the puts has no effect, because HashMap keeps no insertion order.
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        return map;
    }
}
