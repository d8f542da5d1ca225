package com.fenrorex.universal.common;

import android.os.Environment;

/** Stand-in for the maker's common constants: the app's own folder on the storage. */
public class Constant {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/fenrorex/";
}
