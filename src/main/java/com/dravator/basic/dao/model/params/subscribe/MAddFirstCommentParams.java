/*
 * Holds a top-level comment's text and the id of the post it belongs to, and turns them into
 * request parameters; each is put into the map only when non-empty.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A comment on a media post.
 */
public class MAddFirstCommentParams extends BaseParam {

    private String content;
    private String contentId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // An empty or null content is left out of the map instead of being sent as an empty value.
        if (!TextUtils.isEmpty(content))
            map.put("content", content);
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        return map;
    }
}
