/*
 * Reports an app start: setters hold market, brand and version, and getMap adds each to the
 * base-filled map under its own name.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Report of an app start with market, brand and version.
 */
public class OpenAppParams extends BaseParam {

    private String market;
    private String brand;
    private String version;

    public void setMarket(String market) {
        this.market = market;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Each of the three is checked on its own, so a null or "" value drops just that key and
        // the others are still sent.
        if (!TextUtils.isEmpty(market))
            map.put("market", market);
        if (!TextUtils.isEmpty(brand))
            map.put("brand", brand);
        if (!TextUtils.isEmpty(version))
            map.put("version", version);
        return map;
    }
}
