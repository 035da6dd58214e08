/*
 * Turns a comment id and its level into request parameters for a praise; the id is optional but
 * the level is always sent.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Praises a comment on a media post.
 */
public class MCommentPraiseParams extends BaseParam {

    private String id;
    private int level;

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        // level is a primitive int, so it is always present, as "0" when setLevel was never
        // called.
        map.put("level", String.valueOf(level));
        return map;
    }
}
