/*
 * One list of collected media items, each a NewsItemBean subtype, on top of BaseResponse's fields.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Collected media content list reply.
 */
public class CollectionMediaResponse extends BaseResponse {
    private List<CollectionMediaBean> list;

    public List<CollectionMediaBean> getList() {
        return list;
    }
}
