/*
 * Reads the meta-data Bundle from the app's own manifest. It returns null when the PackageManager
 * is missing, the lookup throws or no ApplicationInfo comes back.
 */
package com.wellara.ikrisk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtils {
    private MetaDataUtils() {
    }

    public static Bundle getMetaData(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable ignore) {
            return null;
        }
        if (ai == null) {
            return null;
        }
        // Android leaves this null when the manifest declares no meta-data, so callers must check.
        return ai.metaData;
    }
}
