/*
 * Turns an application name into request parameters for an O2O token request.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * O2O token request for an application (e.g. "cloud").
 */
public class O2OBaseParams extends BaseParam {
    private String application;

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The application key is always put, with a null value if setApplication was not called.
        map.put("application", application);
        return map;
    }
}
