package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * One category of a media account's home page: type 1 is a service (serviceCode names it), other
 * types list the account's contents of that type, or open linkUrl as a web page when it is set.
 */
public class MediaChannelBean implements Serializable {
    private String id;
    private String name;
    private int type;
    private String serviceCode;
    private String linkUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
