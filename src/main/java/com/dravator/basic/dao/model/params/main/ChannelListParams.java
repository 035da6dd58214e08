/*
 * Selects a channel list and how it is loaded. getMap adds code and pid to the base fields, each
 * only when non-empty; every other field stays out of the map and is read by callers through its
 * getter.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Which channel list to load: by code (alias) or parent id (pid), from jsonPath when set. version
 * is the latest known version of the list file; useCache allows answering from the local copy and
 * useLocalSort applies the user's own channel order.
 */
public class ChannelListParams extends BaseParam {

    private String code;
    private String pid;
    /**
     * longCode has no key in getMap; it reaches callers only through getLongCode.
     */
    private String longCode;
    private String jsonPath;
    /**
     * Defaults to 0 when never set.
     */
    private long version;
    private boolean useCache;
    private boolean useLocalSort;
    /**
     * sourceType, otherSite and otherChannel likewise stay out of the map and are only stored and
     * returned.
     */
    private String sourceType;
    private String otherSite;
    private String otherChannel;

    public ChannelListParams() {
    }

    /**
     * Builds a request for parent pid, the only field this constructor sets.
     */
    public ChannelListParams(String pid) {
        this.pid = pid;
    }

    /**
     * If both code and pid are set, both are sent; neither takes precedence here.
     */
    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(code))
            map.put("code", code);
        if (!TextUtils.isEmpty(pid))
            map.put("pid", pid);
        return map;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLongCode() {
        return longCode;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isUseLocalSort() {
        return useLocalSort;
    }

    public void setUseLocalSort(boolean useLocalSort) {
        this.useLocalSort = useLocalSort;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOtherSite() {
        return otherSite;
    }

    public void setOtherSite(String otherSite) {
        this.otherSite = otherSite;
    }

    public String getOtherChannel() {
        return otherChannel;
    }

    public void setOtherChannel(String otherChannel) {
        this.otherChannel = otherChannel;
    }
}
