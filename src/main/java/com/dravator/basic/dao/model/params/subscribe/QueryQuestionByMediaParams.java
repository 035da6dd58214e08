package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of the questions asked of a media account; hasChild 1 asks for their answers too.
 */
public class QueryQuestionByMediaParams extends BaseParam {

    public String mediaId;
    public int pageNum;
    public int pageSize = 10;
    public int hasChild;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("mediaId", String.valueOf(mediaId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("hasChild", String.valueOf(hasChild));
        return map;
    }
}
