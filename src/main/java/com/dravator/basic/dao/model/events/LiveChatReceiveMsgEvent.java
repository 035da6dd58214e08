package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.others.XYMsgBean;

/**
 * A message that arrived in a live's chat room (a chat line, a gift or an activity).
 */
public class LiveChatReceiveMsgEvent {

    private final XYMsgBean msgBean;

    public LiveChatReceiveMsgEvent(XYMsgBean msgBean) {
        this.msgBean = msgBean;
    }

    public XYMsgBean getMsgBean() {
        return msgBean;
    }
}
