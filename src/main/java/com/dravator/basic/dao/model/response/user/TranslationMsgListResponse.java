/*
 * Extends BaseResponse with the page's messages in list; getList returns that list itself, not a
 * copy.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Page of translation messages.
 */
public class TranslationMsgListResponse extends BaseResponse {
    private List<TranslationMsgListBean> list;

    public List<TranslationMsgListBean> getList() {
        return list;
    }
}
