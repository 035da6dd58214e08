/*
 * Holds the live id for booking or cancelling a booking and sends it as "id" in the map that the
 * base call builds.
 */
package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of booking a live or cancelling the booking.
 */
public class DoAdvanceParams extends BaseParam {
    private String liveId;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    /**
     * Writes the inherited userId field, so a caller can set the user for this request.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (liveId != null) {
            map.put("id", liveId);
        }
        return map;
    }
}
