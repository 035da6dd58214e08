/*
 * Holds the content type, the static-JSON switch and path, the id and the skip type for a content
 * item's details, and turns them into the request map.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a content item's details; requestJson reads the static JSON file.
 */
public class NewsDetailParams extends BaseParam {

    private int contentType;
    private boolean requestJson;
    private String jsonPath;
    private String id;
    private int skipType;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isRequestJson() {
        return requestJson;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setRequestJson(boolean requestJson) {
        this.requestJson = requestJson;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // contentType, requestJson and skipType are primitives and are always in the map ("0",
        // "false" and "0" by default). jsonPath and id are added only when non-empty.
        map.put("contentType", String.valueOf(contentType));
        map.put("requestJson", String.valueOf(requestJson));
        if (!TextUtils.isEmpty(jsonPath))
            map.put("jsonPath", jsonPath);
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        // skipType is stored in the map after the optional fields. The order does not matter in a
        // HashMap.
        map.put("skipType", String.valueOf(skipType));
        return map;
    }

    public String getId() {
        return id;
    }
}
