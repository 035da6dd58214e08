package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Profile of a member. userId and us are public, set by the caller; when set they replace the
 * values the common fields hold.
 */
public class UserInfoParams extends BaseParam {
    public String userId;
    public String us;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (userId != null) map.put("userId", userId);
        if (us != null) map.put("us", us);
        return map;
    }
}
