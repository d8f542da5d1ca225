package com.fenrorex.moui.common.applicationServer;

/**
 * Stand-in for the host app's common application: which product this device is.
 * 0 = sold device (pay-type choice), 1 = rented device (QR order at once).
 */
public class CommonApplication {
    public static int productType;
}
