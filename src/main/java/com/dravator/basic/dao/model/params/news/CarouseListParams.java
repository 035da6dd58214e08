/*
 * Holds what is needed to load a channel's carousel and turns part of it into the request map.
 * Only channelId and channelCode reach the map. The json path, site code and version are kept for
 * callers to read through the getters and are never added to it.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * Carousel of a channel, by channel id or code, or read from carouselJsonPath. Only non-empty ids
 * are sent.
 */
public class CarouseListParams extends BaseListParam {

    private String channelId;
    private String channelCode;
    /**
     * carouselJsonPath is not added to the map in getMap.
     */
    private String carouselJsonPath;
    private String siteCode;
    /**
     * version is likewise only stored and returned by its getter. It defaults to 0 and is never
     * added to the map.
     */
    private long version;

    public CarouseListParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        // The superclass, BaseListParam, fills the map first. The two ids are each added only when
        // non-empty, so both can be sent together, or neither.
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

    public String getCarouselJsonPath() {
        return carouselJsonPath;
    }

    public void setCarouselJsonPath(String carouselJsonPath) {
        this.carouselJsonPath = carouselJsonPath;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
