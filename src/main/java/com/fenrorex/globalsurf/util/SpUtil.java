package com.fenrorex.globalsurf.util;

import android.content.Context;

/**
 * Texts saved in the module's shared preferences. A missing key reads as "".
 */
public class SpUtil {
    private static final String SP_NAME = "globalsurf";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
