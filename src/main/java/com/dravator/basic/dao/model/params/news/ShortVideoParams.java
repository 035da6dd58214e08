/*
 * Turns the content id into the request map for a short video's details. The id is sent only when
 * non-empty.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a short video's details.
 */
public class ShortVideoParams extends BaseParam {

    private String contentId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // With no contentId set, the map holds only the superclass's entries.
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        return map;
    }
}
