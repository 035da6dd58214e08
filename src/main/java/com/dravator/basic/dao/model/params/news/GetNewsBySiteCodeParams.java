/*
 * Holds a channel code, a site code and a page window, and turns them into the request map for a
 * channel's news on another site. Every field has a getter, so callers can read back what will be
 * sent.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a channel's news on another site, one page.
 */
public class GetNewsBySiteCodeParams extends BaseParam {

    private String channelCode;
    private String siteCode;
    private int pageNum;
    private int pageSize;

    public String getChannelCode() {
        return channelCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(channelCode))
            map.put("channelCode", channelCode);
        if (!TextUtils.isEmpty(siteCode))
            map.put("siteCode", siteCode);
        // The page ints are always sent, even when unset. The two codes above are skipped when
        // null or empty. For example, with only setPageNum(2) called, the map gains pageNum "2"
        // and pageSize "0", and no channelCode or siteCode.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
