/*
 * Holds three strings with plain getters and setters, plus isSubscribe, which answers from the
 * local database on each call instead of keeping a stored flag.
 */
package com.dravator.basic.dao.model.response.city;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.db.AppDataBase;

public class CityUserBean {

    /**
     * headimg : string
     * userId : string
     * username : string
     */

    private String headimg;
    private String userId;
    private String username;

    public String getHeadimg() {
        return headimg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Asks AppDataBase's attention DAO for a record, passing the fixed value 5 and this userId.
     * Any non-null result gives true, and a null userId is passed through as is.
     */
    public boolean isSubscribe() {
        return AppDataBase.getInstance(BaseApplication.instance()).getAttentionDao().findAttention(5, userId) != null;
    }
}
