/*
 * Holds a chat room's channel and optional programme plus paging, and getMap writes them into the
 * inherited parameter map as strings.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one page of a chat room's messages that passed review before currentTimeMillis.
 */
public class MessageListParams extends BaseParam {

    private String channelId;
    private String programId;
    private int pageNum;
    private int pageSize;

    public MessageListParams() {
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Put even when null, as a null value; programId goes in only when set, so a room with no
        // programme sends the channel alone.
        map.put("channelId", channelId);
        if (programId != null) {
            map.put("programId", programId);
        }
        // Page values go out as decimal strings, "0" for a field never set.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
