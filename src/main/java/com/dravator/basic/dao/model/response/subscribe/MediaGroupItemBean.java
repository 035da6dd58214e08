package com.dravator.basic.dao.model.response.subscribe;

/**
 * A group of media accounts (a category of a channel code); isSelect marks the group shown.
 */
public class MediaGroupItemBean {

    private String id;
    private String code;
    private String name;
    private String logo;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
