package com.fenrorex.logger;

import android.util.Log;

/** Stand-in for the maker's logger: hands on to android.util.Log. */
public class Logger {
    private static final String TAG = "globalsurf";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
