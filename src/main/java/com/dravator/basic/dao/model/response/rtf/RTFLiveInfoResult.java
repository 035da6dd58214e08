package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One live radio/TV channel: its stream, share address, cover, name, kind (1 TV, 2 radio),
 * whether it keeps recordings and whether it shows a picture (isBroadcastImg 0: sound only).
 */
public class RTFLiveInfoResult extends BaseResponse {

    private String id;
    private String url;
    private String shareUrl;
    private String coverImg;
    private String channelName;
    /** The programme on air (or, for an on-demand programme, its name). */
    private String liveProgramName;
    /** An on-demand programme's name. */
    private String programName;
    private int type;
    private int recordSwitch;
    private int isBroadcastImg;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getProgramName() {
        return programName;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getType() {
        return type;
    }

    public int getRecordSwitch() {
        return recordSwitch;
    }

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }
}
