/*
 * Request for the return points of one device, with the device id nested under body.
 */
package com.fenrorex.globalsurf.entity.request;

/**
 * return points of one device
 */
public class DevicesReturnLocationReq extends CommonReq {

    public DevicesReturnLocationParam body;

    public DevicesReturnLocationReq(DevicesReturnLocationParam body) {
        this.body = body;
    }

    public static class DevicesReturnLocationParam {

        public String deviceid; //设备sn号

        public DevicesReturnLocationParam(String deviceid) {
            this.deviceid = deviceid;
        }
    }
}
