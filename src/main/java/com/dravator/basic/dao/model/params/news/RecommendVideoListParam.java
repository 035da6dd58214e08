/*
 * Turns the channel, the content item and the paging into the request map for videos recommended
 * for that item.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of videos recommended for a content item, one page.
 */
public class RecommendVideoListParam extends BaseParam {

    private String channelId;
    private String contentId;
    private int pageNum;
    private int pageSize;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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
        if (!TextUtils.isEmpty(channelId))
            map.put("channelId", channelId);
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        // The page ints are always sent ("0" when unset). The channelId and contentId keys above
        // appear only when non-empty.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
