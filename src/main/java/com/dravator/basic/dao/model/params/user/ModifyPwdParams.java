/*
 * Puts the new password and the old one, in the two forms the caller prepares, into request
 * parameters for a password change.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Changes the password; the old one is sent in two encryptions.
 */
public class ModifyPwdParams extends BaseParam {
    private String newPass;
    private String oldPass;
    private String oldAppPass;

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public void setOldAppPass(String oldAppPass) {
        this.oldAppPass = oldAppPass;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // All three keys are always present; any field not set is sent as a null value, and no
        // value is transformed here.
        map.put("newPass", newPass);
        map.put("oldPass", oldPass);
        map.put("oldAppPass", oldAppPass);
        return map;
    }
}
