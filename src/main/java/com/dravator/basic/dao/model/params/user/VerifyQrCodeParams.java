/*
 * Carries a scene code and the code to check, and adds both to the inherited map that
 * super.getMap() fills first.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Numeric code check of a scene.
 */
public class VerifyQrCodeParams extends BaseParam {
    private String sceneCode;
    private String qrCode;

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Runs before the puts, so if the parent used the same key names, these two values
        // overwrite its entries.
        super.getMap();
        map.put("sceneCode", sceneCode);
        map.put("qrCode", qrCode);
        return map;
    }
}
