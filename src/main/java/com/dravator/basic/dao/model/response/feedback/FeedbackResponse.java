/*
 * Adds to the base reply a list of feedback items; nothing here assigns it, so it is null unless
 * the reply's reader fills it.
 */
package com.dravator.basic.dao.model.response.feedback;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Page of the user's feedbacks.
 */
public class FeedbackResponse extends BaseResponse {
    private List<FeedbackBean> list;

    public List<FeedbackBean> getList() {
        return list;
    }
}
