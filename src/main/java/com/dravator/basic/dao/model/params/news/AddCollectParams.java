/*
 * Adds a content item to the user's collection by putting its id and type into the base-filled
 * map.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Adds a content item to the user's collection.
 */
public class AddCollectParams extends BaseParam {

    private String contentId;
    /**
     * Never checked, so an unset type goes out as contentType=0.
     */
    private int contentType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // A null or "" id drops the contentId key while contentType is still sent.
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        map.put("contentType", String.valueOf(contentType));
        return map;
    }
}
