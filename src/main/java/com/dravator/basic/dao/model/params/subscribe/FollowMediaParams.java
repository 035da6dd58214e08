/*
 * Holds a media account and a user, and getMap adds each to the inherited parameter map when it
 * has text.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Follows or unfollows a media account.
 */
public class FollowMediaParams extends BaseParam {

    public String mediaId;
    public String userId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // TextUtils.isEmpty skips null and "", so an unset id leaves out its key; both fields are
        // also public and can be set directly.
        if (!TextUtils.isEmpty(mediaId))
            map.put("mediaId", mediaId);
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        return map;
    }
}
