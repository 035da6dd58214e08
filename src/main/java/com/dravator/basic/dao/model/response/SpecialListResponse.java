package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A topic's list: its data lists, each with the contents that the topic page shows.
 */
public class SpecialListResponse extends BaseResponse {

    public static class DatalistBean {

        /** One content of a topic's list. */
        public static class ContentListBean {
        }
    }
}
