/*
 * Saves and reads the activation device id and channel id as strings through SpUtil under two
 * fixed keys.
 */
package com.fenrorex.globalsurf.util;

import android.content.Context;

public class ActivateSuccessInfo {
    public static final String KEY_AVTIVATE_DEVICE_ID = "key_avtivate_device_id";
    public static final String KEY_AVTIVATE_CHANNEL_ID = "key_avtivate_channel_id";

    public static void saveDeviceId(Context context, String value) {
        SpUtil.putString(context, KEY_AVTIVATE_DEVICE_ID, value);
    }

    /**
     * 获取deviceId
     */
    public static String getDeviceId(Context context) {
        return SpUtil.getString(context, KEY_AVTIVATE_DEVICE_ID);
    }

    /**
     * NetworkStateReceiver saves an empty string here when the server reports the device as not
     * renting.
     */
    public static void saveChannelId(Context context, String value) {
        SpUtil.putString(context, KEY_AVTIVATE_CHANNEL_ID, value);
    }

    public static String getChannelId(Context context) {
        return SpUtil.getString(context, KEY_AVTIVATE_CHANNEL_ID);
    }

}
