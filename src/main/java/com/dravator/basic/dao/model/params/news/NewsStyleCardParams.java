/*
 * Holds what is needed to load a channel's style cards and turns part of it into the request map.
 * Only channelId and channelCode are added. The json path and version are kept only for callers to
 * read back.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * Style cards of a channel, by channel id or code, or read from styleCardJsonPath. Only non-empty
 * ids are sent.
 */
public class NewsStyleCardParams extends BaseListParam {

    private String channelId;
    private String channelCode;
    /**
     * styleCardJsonPath is not added to the map by getMap.
     */
    private String styleCardJsonPath;
    private String siteCode;
    /**
     * version defaults to 0 and, like siteCode, is never put into the map.
     */
    private long version;

    public NewsStyleCardParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        // The superclass, BaseListParam, fills the map first. Each id is added only when
        // non-empty, so both, one or none may be sent.
        super.getMap();
        if (!TextUtils.isEmpty(channelId))
            map.put("channelId", channelId);
        if (!TextUtils.isEmpty(channelCode))
            map.put("channelCode", channelCode);
        return map;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getStyleCardJsonPath() {
        return styleCardJsonPath;
    }

    public void setStyleCardJsonPath(String styleCardJsonPath) {
        this.styleCardJsonPath = styleCardJsonPath;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
