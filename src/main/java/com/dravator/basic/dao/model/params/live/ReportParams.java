package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a live's reports that are not live scenes: from the report JSON file when one is
 * named, else from the API.
 */
public class ReportParams extends BaseParam {

    private String jsonPath;

    public String getJsonPath() {
        return jsonPath;
    }
}
