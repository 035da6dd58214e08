/*
 * Names a chat room by channel and optional programme, and getMap writes these into the inherited
 * parameter map.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a chat room's messages that passed review after currentTimeMillis.
 */
public class NewMessageListParams extends BaseParam {

    private String channelId;
    private String programId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Put even when null, as a null value; programId is added only when set.
        map.put("channelId", channelId);
        if (programId != null) {
            map.put("programId", programId);
        }
        return map;
    }
}
