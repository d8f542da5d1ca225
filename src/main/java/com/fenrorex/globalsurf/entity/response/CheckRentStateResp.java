/*
 * Reply carrying a device id and its numeric status, stored as a long and read and set through
 * plain accessors.
 */
package com.fenrorex.globalsurf.entity.response;

/**
 * lease state of a device
 */
public class CheckRentStateResp {

    private String deviceid;
    private long deviceStatus;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public long getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(long deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
