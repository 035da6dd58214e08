/*
 * Holds a user's head image, name and id for the life circle; the three fields have getters only.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A life circle user.
 */
public class LifeCircleUserBean {

    private String headimg;
    private String username;
    private String userId;

    public String getHeadimg() {
        return headimg;
    }

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return userId;
    }
}
