package com.dravator.module_uar.bean.param;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of the related-content recommendation of one content item: who asks (app, site,
 * device, user), for which content, in which scene, and how many items.
 */
public class GetRelatedRecomListParams extends BaseParam {

    private String contentId;
    private String scene;
    private String deviceId;
    private String extra;
    private int pageSize;
    private int count;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("contentId", contentId);
        map.put("scene", scene);
        map.put("deviceId", deviceId);
        // a request map takes no null value: the extra is sent only when one is set
        if (extra != null) {
            map.put("extra", extra);
        }
        if (pageSize > 0) {
            map.put("pageSize", String.valueOf(pageSize));
        }
        if (count > 0) {
            map.put("count", String.valueOf(count));
        }
        return map;
    }
}
