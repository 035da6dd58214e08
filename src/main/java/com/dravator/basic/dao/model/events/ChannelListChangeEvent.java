package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * Posted after the user edited the channel list; selectChannel is the channel to show next.
 */
public class ChannelListChangeEvent {

    private ChannelBean selectChannel;
    public boolean isChangeChannel;
    private List<ChannelBean> channelList;

    public ChannelListChangeEvent(ChannelBean selectChannel, boolean isChangeChannel, List<ChannelBean> channelList) {
        this.selectChannel = selectChannel;
        this.isChangeChannel = isChangeChannel;
        this.channelList = channelList;
    }

    public ChannelBean getSelectChannel() {
        return selectChannel;
    }

    public List<ChannelBean> getChannelList() {
        return channelList;
    }
}
