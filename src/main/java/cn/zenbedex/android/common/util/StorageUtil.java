package cn.zenbedex.android.common.util;

import android.content.Context;

/** The SDK's store: one SharedPreferences file. */
public class StorageUtil {

    public static final String PREFS_NAME = "fm_store";

    public static void save(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
