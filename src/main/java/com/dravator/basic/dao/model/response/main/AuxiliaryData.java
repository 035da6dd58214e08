package com.dravator.basic.dao.model.response.main;

/**
 * Reply of getDeviceUserNo: the number the server gave this device.
 */
public class AuxiliaryData {

    private int id;

    public int getId() {
        return id;
    }
}
