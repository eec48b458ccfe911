package cn.zenbedex.android.shell.utils;

import android.content.Context;

import cn.zenbedex.android.collect.config.Payload;
import cn.zenbedex.android.common.util.StorageUtil;

public class ProfileCache {

    /** The profile StorageUtil saved under Payload.PROFILE_CACHE_KEY, or null. */
    public static String readCache(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(StorageUtil.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(Payload.PROFILE_CACHE_KEY, null);
    }
}
