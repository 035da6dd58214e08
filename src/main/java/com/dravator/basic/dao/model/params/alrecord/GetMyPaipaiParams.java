package com.dravator.basic.dao.model.params.alrecord;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of the user's own paipai posts, of one of their media accounts (all of them when empty).
 */
public class GetMyPaipaiParams extends BaseParam {

    private int pageNum;
    private int pageSize;
    private String mediaId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        return map;
    }
}
