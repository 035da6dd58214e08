/*
 * Collects the fields of a points report and turns them into the request's string map. getMap adds
 * them on top of the superclass's entries.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Report of a scored task for the points service.
 */
public class AddIntegralHZParam extends BaseParam {

    private int taskId;
    private String objectId;
    private String timeStamp;
    private String sign;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // taskId is a primitive int, so this key is always sent; if setTaskId was never called, it
        // is sent as "0". The three string fields that follow are left out when null or empty, so
        // the caller must set sign and timeStamp itself for them to appear.
        map.put("taskId", String.valueOf(taskId));
        if (!TextUtils.isEmpty(objectId))
            map.put("objectId", objectId);
        if (!TextUtils.isEmpty(timeStamp))
            map.put("timeStamp", timeStamp);
        if (!TextUtils.isEmpty(sign))
            map.put("sign", sign);
        return map;
    }
}
