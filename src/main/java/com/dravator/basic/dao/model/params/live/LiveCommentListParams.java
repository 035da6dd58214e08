/*
 * Describes one page of a live's chat; getMap puts the live id, page, size and known version into
 * the inherited map, while requestJson, jsonPath and pageType stay on the object for callers to
 * read through their getters.
 */
package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of a live's chat: from the API (live id, page, size, the version already shown) or, with
 * requestJson, from the static JSON file at jsonPath.
 */
public class LiveCommentListParams extends BaseParam {

    public static final int TRAIN_CENTER = 1;

    private String liveId;
    /**
     * Paging defaults to the first page of 20 items, so a caller that sets neither still sends
     * pageNum "1" and pageSize "20".
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String version;
    private boolean requestJson;
    private String jsonPath;
    private int pageType;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isRequestJson() {
        return requestJson;
    }

    public void setRequestJson(boolean requestJson) {
        this.requestJson = requestJson;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (liveId != null) {
            map.put("id", liveId);
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // A null version leaves the key out, so a request with no known version carries none; an
        // empty string would still be sent.
        if (version != null) {
            map.put("version", version);
        }
        return map;
    }
}
