package com.fenrorex.bridge.arouterservice.sim;

import com.fenrorex.bridge.sim.ICloudSIMInfoCallback;

/**
 * Plain stand-in for the device's cloud-SIM service: there is no cloud SIM on this host, so it
 * always answers with an error and no info.
 */
public enum SIMManagerService {
    INSTANCE;

    public static final int ERROR_NO_CLOUD_SIM = -1;

    public void getCloudSIMInfo(ICloudSIMInfoCallback callback) {
        callback.onProperty(ERROR_NO_CLOUD_SIM, null);
    }
}
