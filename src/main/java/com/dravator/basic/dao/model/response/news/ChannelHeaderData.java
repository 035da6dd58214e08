package com.dravator.basic.dao.model.response.news;

/**
 * A header block of a news list; itemData is the type's own data (a list or a bean).
 */
public class ChannelHeaderData {

    private int type;
    private Object itemData;

    public ChannelHeaderData(int type, Object itemData) {
        this.type = type;
        this.itemData = itemData;
    }

    public int getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    public <T> T getItemData() {
        return (T) itemData;
    }
}
