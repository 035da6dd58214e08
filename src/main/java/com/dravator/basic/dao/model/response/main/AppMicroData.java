package com.dravator.basic.dao.model.response.main;

/**
 * One micro app of the site: its code, the zip path to download and its version. state 0 means
 * switched off.
 */
public class AppMicroData {

    private String code;
    private String path;
    private int version;
    private int state;

    public String getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }

    public int getVersion() {
        return version;
    }

    public int getState() {
        return state;
    }
}
