/*
 * Reads the language code of the locale in the context's current resource configuration, not a
 * saved app setting.
 */
package com.fenrorex.globalsurf.util;

import android.content.Context;

/**
 * 当前系统语言, e.g. "zh" or "en"
 */
public class LocaleLanguageUtil {

    public static String getLocaleLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
