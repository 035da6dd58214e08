/*
 * Holds the count, time cursor, ad spot, app key and device id for one page of recommendations,
 * and turns them into the request map.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of the recommendation service's items: how many, older than which behot time ("0" for
 * the newest), for which ad spot and app key, and the device's id.
 */
public class NewsRecommParams extends BaseParam {

    private int max_count;
    private String max_behot_time;
    private String adspot;
    private String appkey;
    private String uuid;

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public String getMax_behot_time() {
        return max_behot_time;
    }

    public void setMax_behot_time(String max_behot_time) {
        this.max_behot_time = max_behot_time;
    }

    public String getAdspot() {
        return adspot;
    }

    public void setAdspot(String adspot) {
        this.adspot = adspot;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // max_count is always sent, as "0" if unset. The four string fields are put without any
        // empty check, so an unset one is stored with a null value under its key. HashMap accepts
        // null values, which is why this does not throw.
        map.put("max_count", String.valueOf(max_count));
        map.put("max_behot_time", max_behot_time);
        map.put("adspot", adspot);
        map.put("appkey", appkey);
        map.put("uuid", uuid);
        return map;
    }
}
