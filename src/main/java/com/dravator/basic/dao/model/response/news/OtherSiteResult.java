package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Info of another site whose content is shown here.
 */
public class OtherSiteResult extends BaseResponse {

    private String name;
    private String logo;
    private String downloadUrl;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
