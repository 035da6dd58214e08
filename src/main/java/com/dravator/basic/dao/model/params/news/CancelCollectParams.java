/*
 * Turns the ids to remove and their content type into the request map for cancelling collected
 * items.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Removes content items from the user's collection.
 */
public class CancelCollectParams extends BaseParam {

    private String contentIds;
    private int contentType;

    public String getContentIds() {
        return contentIds;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // contentIds is sent as one string, exactly as set; any joining of several ids must be
        // done by the caller.
        if (!TextUtils.isEmpty(contentIds))
            map.put("contentIds", contentIds);
        // contentType is an int, so it is always sent, as "0" when unset.
        map.put("contentType", String.valueOf(contentType));
        return map;
    }
}
