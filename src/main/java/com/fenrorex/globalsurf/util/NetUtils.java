package com.fenrorex.globalsurf.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrorex.globalsurf.R;
import com.fenrorex.universal.utils.NetworkUtils;

public class NetUtils {

    /**
     * Tells whether there is a network, with the network toast when there is none. It may be
     * called from any thread: the toast is posted to the main looper.
     */
    public static boolean isConnectedAndToast(final Context context) {
        boolean connected = NetworkUtils.INSTANCE.hasNetwork(context);
        if (!connected) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showToast(context, context.getString(R.string.error_network));
                }
            });
        }
        return connected;
    }
}
