package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of the private letters to a media account, for the user who reads them.
 */
public class QueryMessageByMediaParams extends BaseParam {

    public String userId;
    public String mediaId;
    public int pageNum;
    public int pageSize;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (userId != null) {
            map.put("userId", userId);
        }
        map.put("mediaId", String.valueOf(mediaId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
