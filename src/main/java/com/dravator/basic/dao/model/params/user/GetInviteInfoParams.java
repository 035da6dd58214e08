/*
 * Turns an invite code into request parameters; the user id is stored in the inherited userId
 * field.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Invite info of a user and its invite code.
 */
public class GetInviteInfoParams extends BaseParam {
    private String inviteCode;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * This writes the inherited userId; the getMap below does not put it itself.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("inviteCode", inviteCode);
        return map;
    }
}
