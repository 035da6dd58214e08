/*
 * Holds the card type, paging, channel and card id for one page of a style card's contents, and
 * turns them into the request map.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a style card's contents, one page.
 */
public class StyleCardContentsParams extends BaseParam {

    private int styleCardType;
    private int pageNum;
    private int pageSize;
    private String channelId;
    private String styleCardId;

    public int getStyleCardType() {
        return styleCardType;
    }

    public void setStyleCardType(int styleCardType) {
        this.styleCardType = styleCardType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setStyleCardId(String styleCardId) {
        this.styleCardId = styleCardId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The three ints are always sent, so a fresh instance adds styleCardType "0", pageNum "0"
        // and pageSize "0". channelId and styleCardId below are added only when non-empty.
        map.put("styleCardType", String.valueOf(styleCardType));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(channelId))
            map.put("channelId", channelId);
        if (!TextUtils.isEmpty(styleCardId))
            map.put("styleCardId", styleCardId);
        return map;
    }
}
