/*
 * Extends the common request parameters with three O2O login fields and adds them to the map that
 * the base getMap returns.
 */
package com.dravator.basic.dao.model.others;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of an O2O login exchange: appKey, application and ryredirect on top of the common params.
 */
public class O2OLoginParams extends BaseParam {

    private String appKey;
    private String application;
    private String ryredirect;

    public O2OLoginParams() {
    }

    public O2OLoginParams(String appKey) {
        this.appKey = appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getRyredirect() {
        return ryredirect;
    }

    public void setRyredirect(String ryredirect) {
        this.ryredirect = ryredirect;
    }

    @Override
    public HashMap<String, String> getMap() {
        // All three keys are put even when their fields are null. For example, new
        // O2OLoginParams("k") yields appKey=k plus application and ryredirect entries that hold
        // null.
        HashMap<String, String> map = super.getMap();
        map.put("appKey", appKey);
        map.put("application", application);
        map.put("ryredirect", ryredirect);
        return map;
    }
}
