/*
 * Holds one live column tab as id, code and name. The two-argument constructor takes name first,
 * then code, and leaves id null.
 */
package com.dravator.basic.dao.model.response;

/**
 * A live column tab.
 */
public class LiveChannelListBean {

    private String id;
    private String code;
    private String name;

    public LiveChannelListBean() {
    }

    public LiveChannelListBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
