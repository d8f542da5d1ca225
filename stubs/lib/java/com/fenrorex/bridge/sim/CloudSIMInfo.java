package com.fenrorex.bridge.sim;

/** Stand-in for the bridge's cloud-SIM information. */
public class CloudSIMInfo {
    private final String imei;

    public CloudSIMInfo(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }
}
