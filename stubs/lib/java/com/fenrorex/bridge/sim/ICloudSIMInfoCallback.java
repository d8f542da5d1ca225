package com.fenrorex.bridge.sim;

/** Stand-in for the bridge's cloud-SIM callback; error 0 means the info is there. */
public interface ICloudSIMInfoCallback {
    void onProperty(int error, CloudSIMInfo cloudSIMInfo);
}
