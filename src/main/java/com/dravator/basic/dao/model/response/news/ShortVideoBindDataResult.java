package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The link bound to a short video (shown under the player).
 */
public class ShortVideoBindDataResult extends BaseResponse {

    private String id;
    private String icon;
    private String link;
    private String linkName;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getLinkName() {
        return linkName;
    }
}
