/*
 * A media account as shown in lists, with its logo, name, description and two int flags. Only the
 * subscribe flag has a setter, so it is the one field that can change after loading.
 */
package com.dravator.basic.dao.model.response.subscribe;

/**
 * A media account.
 */
public class SubscribeBean {

    private String id;
    private String logo;
    private String name;
    private int isSubscribe;
    private String description;
    private int isVipAuthentication;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getDescription() {
        return description;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }
}
