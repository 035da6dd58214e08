/*
 * Adds to the base reply a list of adverts, each an ADDetailResponse used as a list entry.
 */
package com.dravator.basic.dao.model.response.live;

import java.util.List;
import com.dravator.basic.common.base.BaseResponse;

/**
 * The adverts of a live room.
 */
public class ADListResponse extends BaseResponse {

    private List<ADDetailResponse> data;

    public List<ADDetailResponse> getData() {
        return data;
    }
}
