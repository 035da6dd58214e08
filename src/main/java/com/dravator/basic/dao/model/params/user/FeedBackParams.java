/*
 * Turns a feedback type and its text into request parameters.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * A feedback of the given type.
 */
public class FeedBackParams extends BaseParam {
    private int type;
    private String content;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // type is always sent, "0" by default; content is put even when it is null.
        map.put("type", String.valueOf(type));
        map.put("content", content);
        return map;
    }
}
