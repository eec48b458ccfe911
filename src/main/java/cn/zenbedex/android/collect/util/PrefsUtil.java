package cn.zenbedex.android.collect.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class PrefsUtil {

    /** Debug logging is on for a debuggable app. */
    public static boolean isEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
