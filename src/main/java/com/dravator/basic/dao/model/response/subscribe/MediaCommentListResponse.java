package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Comments received on the user's media content; each row of list has the same shape and
 * names the content it was left on.
 */
public class MediaCommentListResponse extends BaseResponse {
    private List<MediaCommentListResponse> list;
    private String contentId;
    private int contentType;
    private String contentTitle;
    private int mListpattern;

    public List<MediaCommentListResponse> getList() {
        return list;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getmListpattern() {
        return mListpattern;
    }
}
