package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.dao.model.response.ChannelBean;

/**
 * One entry of the personal centre's grids: a local icon (item_pic, a drawable id; 0 when the
 * entry shows its channel's picture), its label, the channel behind it and whether it shows a red
 * dot.
 */
public class MeItemBean {
    public int item_pic;
    public String item_txt;
    public ChannelBean channelBean = new ChannelBean();
    public boolean showRedDot;

    public MeItemBean() {
    }

    public MeItemBean(int itemPic, String itemTxt) {
        this.item_pic = itemPic;
        this.item_txt = itemTxt;
    }

    public int getItem_pic() {
        return item_pic;
    }

    public void setItem_pic(int itemPic) {
        this.item_pic = itemPic;
    }

    public String getItem_txt() {
        return item_txt;
    }

    public void setItem_txt(String itemTxt) {
        this.item_txt = itemTxt;
    }

    public ChannelBean getChannelBean() {
        return channelBean;
    }

    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
