/*
 * Holds optional profile fields and turns only the ones that were set into request parameters.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Profile fields to update; only the ones set are sent.
 */
public class ModifyUserInfoParams extends BaseParam {
    private String userName;
    private String headimg;
    /**
     * sex is an Integer so that null can mean unset; a set 0 is still sent as "0".
     */
    private Integer sex;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // userName is sent under the lowercase key "username"; each field is checked only for
        // null, so an empty string is still sent.
        if (userName != null) map.put("username", userName);
        if (headimg != null) map.put("headimg", headimg);
        if (sex != null) map.put("sex", String.valueOf(sex));
        return map;
    }
}
