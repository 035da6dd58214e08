/*
 * Holds a user and a content id, and getMap adds each to the inherited parameter map only when it
 * has text.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Praises a media post.
 */
public class AddPraiseParams extends BaseParam {

    private String userId;
    private String contentId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // TextUtils.isEmpty skips both null and "", so a missing id leaves out its key rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        return map;
    }
}
