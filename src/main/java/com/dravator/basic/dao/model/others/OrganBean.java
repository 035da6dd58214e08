/*
 * Holds one organisation's name, creation time and id, read through getters only; the class has no
 * setters.
 */
package com.dravator.basic.dao.model.others;

/**
 * An organisation in the organisation list.
 */
public class OrganBean {

    private String name;
    private String createTime;
    private String id;

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }
}
