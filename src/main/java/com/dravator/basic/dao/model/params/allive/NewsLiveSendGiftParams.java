package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of giving a gift in a live: the live, the gift and how many.
 */
public class NewsLiveSendGiftParams extends BaseParam {

    private String liveId;
    private String presentId;
    /**
     * Defaults to 1, so a request sends one gift unless setPresentNum changes it.
     */
    private int presentNum = 1;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPresentId(String presentId) {
        this.presentId = presentId;
    }

    public void setPresentNum(int presentNum) {
        this.presentNum = presentNum;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Its return value is not used. The keys below go into the inherited map field, which is
        // then returned.
        super.getMap();
        // A null id or present id leaves its key out, but presentNum is always put. With only
        // liveId "a" set, the map gains id=a and presentNum=1.
        if (liveId != null) {
            map.put("id", liveId);
        }
        if (presentId != null) {
            map.put("presentId", presentId);
        }
        map.put("presentNum", String.valueOf(presentNum));
        return map;
    }
}
