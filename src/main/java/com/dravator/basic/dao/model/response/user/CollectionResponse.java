/*
 * One list of collected items, each a NewsItemBean subtype, added to BaseResponse.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Collected content list reply.
 */
public class CollectionResponse extends BaseResponse {
    private List<CollectionBean> list;

    public List<CollectionBean> getList() {
        return list;
    }
}
