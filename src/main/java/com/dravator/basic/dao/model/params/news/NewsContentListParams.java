/*
 * Holds the paging, the static-JSON switch, the JSON path, the channel and the version for one
 * page of a channel's news, and turns them into a request map. It can be cloned so that a caller
 * can change a copy, for example its page, without touching the original's map.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a channel's news list, one page; requestJson reads the static JSON file.
 */
public class NewsContentListParams extends BaseParam implements Cloneable {

    private int pageNum;
    private int pageSize;
    private boolean requestJson;
    private String jsonPath;
    private String channelId;
    private long version;

    /** A copy with its own request map, so that changing the copy leaves this one as it is. */
    @Override
    public Object clone() {
        try {
            // super.clone is a shallow field copy. The String and primitive fields can be shared
            // safely because strings are immutable, but the map would be shared, so the next line
            // replaces it.
            NewsContentListParams copy = (NewsContentListParams) super.clone();
            copy.map = new HashMap<>(map);
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone cannot throw here. The catch only
            // satisfies the checked exception.
            throw new AssertionError(e);
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // The boolean is always sent as "true" or "false", never skipped.
        map.put("requestJson", String.valueOf(requestJson));
        if (!TextUtils.isEmpty(jsonPath))
            map.put("jsonPath", jsonPath);
        if (!TextUtils.isEmpty(channelId))
            map.put("channelId", channelId);
        // version is a long that is always sent. It is "0" when setVersion was never called.
        map.put("version", String.valueOf(version));
        return map;
    }
}
