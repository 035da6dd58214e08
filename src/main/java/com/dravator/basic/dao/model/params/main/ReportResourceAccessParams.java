/*
 * Reports a resource access: the content id and resource url go into the base-filled map under
 * their own names.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Report of an access to a content resource.
 */
public class ReportResourceAccessParams extends BaseParam {

    private String contentId;
    private String resourceUrl;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Each is checked on its own, so either one can be sent without the other when the other
        // is null or "".
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        if (!TextUtils.isEmpty(resourceUrl))
            map.put("resourceUrl", resourceUrl);
        return map;
    }
}
