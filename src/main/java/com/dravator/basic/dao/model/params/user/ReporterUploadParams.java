/*
 * Collects tokens, coordinates, an address and a lessee id, and puts all six into request
 * parameters for a location report.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Reporter location report.
 */
public class ReporterUploadParams extends BaseParam {
    private String token;
    private String deviceToken;
    /**
     * Latitude and longitude are kept as strings, so no numeric formatting or range check happens
     * here; the caller's text is sent as it is.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String lesseeId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Every key is put unconditionally; an unset field appears with a null value.
        map.put("token", token);
        map.put("deviceToken", deviceToken);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("address", address);
        map.put("lesseeId", lesseeId);
        return map;
    }
}
