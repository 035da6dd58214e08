package com.dravator.basic.dao.model.events;

/**
 * Asks the chat room of a channel (and programme, where there is one) to load its messages again,
 * e.g. after the user has logged in.
 */
public class RftChatRefreshEvent {

    private final String channelId;
    private final String mProgramId;
    private final int type;

    public RftChatRefreshEvent(String channelId, String programId, int type) {
        this.channelId = channelId;
        this.mProgramId = programId;
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getmProgramId() {
        return mProgramId;
    }

    public int getType() {
        return type;
    }
}
