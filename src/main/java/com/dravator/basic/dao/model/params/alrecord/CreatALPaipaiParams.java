/*
 * Builds the request map for creating a paipai post: the base call fills the inherited map, then
 * the title, the video url and, when given, the description are added.
 */
package com.dravator.basic.dao.model.params.alrecord;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request that creates a paipai post record: its title, text and the uploaded video's url.
 */
public class CreatALPaipaiParams extends BaseParam {

    private String title;
    private String description;
    private String playUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("title", title);
        map.put("playUrl", playUrl);
        // title and playUrl are put even when unset, stored as null values, while a null or ""
        // description is left out.
        if (!TextUtils.isEmpty(description))
            map.put("description", description);
        return map;
    }
}
