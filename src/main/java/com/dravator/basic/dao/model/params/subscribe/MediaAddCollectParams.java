/*
 * Carries the user, post and media-account ids for adding a post to a collection. getMap puts each
 * id only when it is non-empty; contentId also has a getter, so callers can read back which post
 * the request targets.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Adds a media post to the user's collection.
 */
public class MediaAddCollectParams extends BaseParam {

    /**
     * This private userId shadows the inherited userId that MediaItemListParams uses, so setUserId
     * here changes only this field, and only this field is put under "userId" below.
     */
    private String userId;
    private String contentId;
    private String mediaId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        if (!TextUtils.isEmpty(mediaId))
            map.put("mediaId", mediaId);
        return map;
    }
}
