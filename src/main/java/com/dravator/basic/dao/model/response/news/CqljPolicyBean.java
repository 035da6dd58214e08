package com.dravator.basic.dao.model.response.news;

/**
 * One policy document of the policy list: its name and creation time.
 */
public class CqljPolicyBean {

    private String id;
    private String name;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }
}
