package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A channel with its child channels (the channel list JSON). Some files send the children as
 * children instead of list; callers move them over.
 */
public class ChannelListResult extends BaseResponse {

    private String id;
    private String alias;
    private String thumb;
    private long version;
    private int isShowSub;
    private int channelType;
    private String dateTime;
    private List<ChannelBean> list;
    private List<ChannelBean> children;
    private String description;
    private String linkUrl;
    /** 1: the list is shown. */
    private int isshow;
    /** 1: the list is shown as it is, without a status check. */
    private int isFixed;

    public int getIsshow() {
        return isshow;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public String getId() {
        return id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public String getThumb() {
        return thumb;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getIsShowSub() {
        return isShowSub;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public List<ChannelBean> getList() {
        return list;
    }

    public void setList(List<ChannelBean> list) {
        this.list = list;
    }

    public List<ChannelBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChannelBean> children) {
        this.children = children;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
