package com.fenrorex.globalsurf.entity.request;

/**
 * device activation code, scan state and lease state of one device
 */
public class GenerateDeviceCodeReq extends CommonReq {

    public GenerateDeviceCodeInfo body;

    public GenerateDeviceCodeReq(GenerateDeviceCodeInfo body) {
        this.body = body;
    }

    public static class GenerateDeviceCodeInfo {

        public String deviceid; //设备sn号

        public GenerateDeviceCodeInfo(String deviceid) {
            this.deviceid = deviceid;
        }
    }
}
