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
    /** The comment itself: its text, the commenter, the region and the time. */
    private String txt;
    private String headImg;
    private String username;
    private String region;
    private String createTime;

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

    public String getTxt() {
        return txt;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUsername() {
        return username;
    }

    public String getRegion() {
        return region;
    }

    public String getCreateTime() {
        return createTime;
    }
}
