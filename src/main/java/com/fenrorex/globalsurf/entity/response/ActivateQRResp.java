/*
 * Reply holding a device activation code. The nested CodeBean carries the device id, the code
 * itself and the IMEI, each read and set through plain accessors.
 */
package com.fenrorex.globalsurf.entity.response;

/**
 * device activation code, shown as a QR code
 */
public class ActivateQRResp {

    private CodeBean code;

    public CodeBean getCode() {
        return code;
    }

    public void setCode(CodeBean code) {
        this.code = code;
    }

    /**
     * Matches the code object of the reply. Its own code field holds the value shown as the QR.
     */
    public static class CodeBean {
        private String deviceid;
        private String code;
        private String imei;

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}
