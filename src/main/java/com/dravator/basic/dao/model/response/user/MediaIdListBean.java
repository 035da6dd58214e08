/*
 * A managed media account with its granted services. It implements Serializable, so it can pass
 * through Java serialization together with its MediaServiceBean list. select is the only field
 * with a setter, so it is the one value callers change after the object is built; the rest are
 * read through getters.
 */
package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * A media account the user manages.
 */
public class MediaIdListBean implements Serializable {
    private String mediaId;
    private String name;
    private String logo;
    private int createWay;
    private int isVipAuthentication;
    private int select;
    private List<MediaServiceBean> serviceList;

    public String getMediaId() {
        return mediaId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getCreateWay() {
        return createWay;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public List<MediaServiceBean> getServiceList() {
        return serviceList;
    }
}
