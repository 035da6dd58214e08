package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of a radio/TV chat room's messages, newest first.
 */
public class MessageListResult extends BaseResponse {

    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }
}
