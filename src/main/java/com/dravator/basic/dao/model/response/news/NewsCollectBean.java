package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of collecting or un-collecting a piece of content.
 */
public class NewsCollectBean extends BaseResponse {

    private String id;

    public String getId() {
        return id;
    }
}
