/*
 * One page of PushMsgChildEntity items added to BaseResponse's fields.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Page of push messages.
 */
public class PushMessageResponse extends BaseResponse {
    private List<PushMsgChildEntity> list;

    public List<PushMsgChildEntity> getList() {
        return list;
    }
}
