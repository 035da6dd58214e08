/*
 * Adds a channel's JSON path, name and thumb to the common BaseResponse fields; each reads null
 * when absent, since none has a default.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A channel's info.
 */
public class ChannelInfoResponse extends BaseResponse {

    private String jsonPath;
    private String name;
    private String thumb;

    public String getJsonPath() {
        return jsonPath;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
