package com.fenrorex.moui.common.utils;

import android.content.Context;

import java.io.File;

/** Stand-in for the host app's data cleaner: the app's shared preferences and a folder. */
public class ClearDataUtil {
    private final Context mContext;

    private ClearDataUtil(Context context) {
        mContext = context;
    }

    public static ClearDataUtil INSTANCE(Context context) {
        return new ClearDataUtil(context);
    }

    public void cleanAllSpData() {
        String[] names = new File(mContext.getApplicationInfo().dataDir, "shared_prefs").list();
        if (names == null) return;
        for (String name : names) {
            mContext.getSharedPreferences(name.replaceAll("\\.xml$", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    public void deleteCustomDirectory(String path) {
        delete(new File(path));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
